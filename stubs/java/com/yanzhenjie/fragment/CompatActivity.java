/* Stand-in for CompatActivity of com.yanzhenjie:fragment (not served by any registry), the base class of
   Album's AlbumActivity. Album's pickers keep their onResult and onCancel actions in static fields of
   AlbumActivity, so that class must load when a pick starts; the library's fragment stack is not here,
   so AlbumActivity itself does not open. */
package com.yanzhenjie.fragment;

import androidx.appcompat.app.AppCompatActivity;

public abstract class CompatActivity extends AppCompatActivity {
}
