/*
 * Read-only after construction; the two-argument constructor makes the local section headers,
 * leaving article_id null, while the no-argument one leaves level 0 and every string null until
 * filled.
 */
package com.talbevio.news.common.network.model;

/**
 * One entry of JournalDetailListItemBean.article. A level below 0 marks a section header built
 * locally from the group name; such a header has no article_id.
 */
public class ArticleBean {

    private String article_id;
    private int level;
    private String title;

    public ArticleBean() {
    }

    public ArticleBean(int level, String title) {
        this.level = level;
        this.title = title;
    }

    public String getArticle_id() {
        return article_id;
    }

    public int getLevel() {
        return level;
    }

    public String getTitle() {
        return title;
    }
}
