package com.talbevio.news.common.network.model;

import java.util.List;

/**
 * video_list is null until set, like the lists of FocusListBean.
 */
public class VideoListBean {

    private List<VideoItemBean> video_list;

    public List<VideoItemBean> getVideo_list() {
        return video_list;
    }
}
