/* Stand-in for NoFragment of com.yanzhenjie:fragment (not served by any registry), the base class of
   Album's fragments, which AlbumActivity names: it must exist for AlbumActivity to load (see
   CompatActivity). */
package com.yanzhenjie.fragment;

import androidx.fragment.app.Fragment;

public abstract class NoFragment extends Fragment {
}
