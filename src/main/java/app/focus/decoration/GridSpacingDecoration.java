package app.focus.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class GridSpacingDecoration extends RecyclerView.ItemDecoration {
  public int spacing = 0;
  public int spanCount = 0;

  /**
   * @param spacing   每个item的间距
   * @param spanCount 列数
   */
  public GridSpacingDecoration(int spacing, int spanCount) {
    this.spacing = spacing;
    this.spanCount = spanCount;
  }

  /**
   * 判断position位置是否位于第一行
   * <p>
   * 总共有12个元素，一行3个的话，那么第0-2就是第一行
   * [0,1,2]
   * [3,4,5]
   * [6,7,8]
   * [9,10,11]
   */
  public boolean isInFirstRow(int position) {
    return position < this.spanCount;
  }

  /**
   * 判断position是否位于最后一行
   */
  public boolean isInLastRow(int position, int count) {
    // Positions in the row of the last item are the last row; with spanCount 3 that is 9 to 11
    // for count 12, and 12 alone for count 13.
    return position / this.spanCount == (count - 1) / this.spanCount;
  }

  @Override
  public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
    //设置item的偏移量，以一行为例：一行总的间隔=(spanCount-1)*spacing

    outRect.top = spacing;

    int position = parent.getChildLayoutPosition(view);   //item position
    int itemCount = state.getItemCount(); //item count

    //第一行顶部间隔为0
    if (isInFirstRow(position)) {
      outRect.top = 0;
    }

    //如果是最后一行，设置底部间隔
    if (isInLastRow(position, itemCount)) {
      // A fixed 5px bottom, independent of spacing.
      outRect.bottom = 5;
    }

    //列数不为无穷大时才进行该操作
    if (spanCount != Integer.MAX_VALUE) {
      // With spanCount 3 and spacing 30, desiredSpace is 20; the columns get left/right of 0/20,
      // 10/10 and 20/0, so every gap is 30.
      float desiredSpace = (spanCount - 1) * spacing * 1f / spanCount;  //平均分摊到每个item的左右padding之和
      //通过计算每一个盒子的left与right的填充，达到让item看起来每列的宽度一致
      outRect.left = (int) (position % spanCount * (spacing - desiredSpace));
      outRect.right = (int) (desiredSpace - position % spanCount * (spacing - desiredSpace));
    }

  }
}
