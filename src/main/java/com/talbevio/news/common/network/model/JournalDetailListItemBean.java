package com.talbevio.news.common.network.model;

import java.util.List;

/**
 * One group of a journal issue: its name and its articles.
 */
public class JournalDetailListItemBean {

    private String name;
    private List<ArticleBean> article;

    public List<ArticleBean> getArticle() {
        return article;
    }

    public String getName() {
        return name;
    }
}
