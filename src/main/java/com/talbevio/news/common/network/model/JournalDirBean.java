/*
 * Holds a list of periodical entries, each a nested static bean of five string fields and one int,
 * with plain getters and setters and no checks or conversions.
 */
package com.talbevio.news.common.network.model;

import java.util.List;

public class JournalDirBean {

    /**
     * Stays null until setPeriodical_list is called, and the getter returns that same list, not a
     * copy.
     */
    private List<PeriodicalListBean> periodical_list;

    public List<PeriodicalListBean> getPeriodical_list() {
        return periodical_list;
    }

    public void setPeriodical_list(List<PeriodicalListBean> periodical_list) {
        this.periodical_list = periodical_list;
    }

    /**
     * Static, so entries can be created without a JournalDirBean instance and keep no link to the
     * enclosing object.
     */
    public static class PeriodicalListBean {

        private String birthday;
        private String img_cover;
        /**
         * The only primitive field, so an entry where it was never set reads 0 while the string
         * fields read null.
         */
        private int images_nums;
        private String images_path;
        private String pdf_file;
        private String periodical_id;

        public String getBirthday() {
            return birthday;
        }

        public int getImages_nums() {
            return images_nums;
        }

        public String getImages_path() {
            return images_path;
        }

        public String getImg_cover() {
            return img_cover;
        }

        public String getPdf_file() {
            return pdf_file;
        }

        public String getPeriodical_id() {
            return periodical_id;
        }

        public void setBirthday(String birthday) {
            this.birthday = birthday;
        }

        public void setImages_nums(int images_nums) {
            this.images_nums = images_nums;
        }

        public void setImages_path(String images_path) {
            this.images_path = images_path;
        }

        public void setImg_cover(String img_cover) {
            this.img_cover = img_cover;
        }

        public void setPdf_file(String pdf_file) {
            this.pdf_file = pdf_file;
        }

        public void setPeriodical_id(String periodical_id) {
            this.periodical_id = periodical_id;
        }
    }
}
