/*
 * Clickable span that keeps the paint's link colour but removes the underline; clicking does
 * nothing.
 */
package app.focus.decoration;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

public class NoUnderlineSpan extends ClickableSpan {
  @Override
  public void updateDrawState(TextPaint ds) {
    ds.setColor(ds.linkColor);
    ds.setUnderlineText(false);    //去除超链接的下划线
  }

  @Override
  public void onClick(View widget) {

  }
}
