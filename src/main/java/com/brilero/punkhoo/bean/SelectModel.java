/*
 * Groups three independent option lists: brands, second categories and series. Brands sit one
 * level deeper, because each BrandBean holds its own list of entries, while categories and series
 * are flat pairs. Every level is Serializable and has getters only.
 */
package com.brilero.punkhoo.bean;

import java.io.Serializable;
import java.util.List;

public class SelectModel implements Serializable {

    private List<BrandBean> brand;
    private List<SecondCateBean> secondCate;
    private List<SeriesBean> series;

    public List<BrandBean> getBrand() {
        return brand;
    }

    public List<SecondCateBean> getSecondCate() {
        return secondCate;
    }

    public List<SeriesBean> getSeries() {
        return series;
    }

    public static class BrandBean implements Serializable {

        /**
         * The brand entries live in this list, so reading all brands means iterating brand and
         * then each group's list.
         */
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean implements Serializable {

            private String english;
            /**
             * first_letter is a separate string and is not derived from name or english here, so
             * grouping by letter uses it exactly as set.
             */
            private String first_letter;
            private String id;
            private String logo;
            private String name;

            public String getEnglish() {
                return english;
            }

            public String getFirst_letter() {
                return first_letter;
            }

            public String getId() {
                return id;
            }

            public String getLogo() {
                return logo;
            }

            public String getName() {
                return name;
            }
        }
    }

    public static class SecondCateBean implements Serializable {

        private String id;
        private String name;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }

    public static class SeriesBean implements Serializable {

        /**
         * Series use seriesid and seriesname rather than the id and name pair of SecondCateBean,
         * so code that handles both cannot share one accessor.
         */
        private String seriesid;
        private String seriesname;

        public String getSeriesid() {
            return seriesid;
        }

        public String getSeriesname() {
            return seriesname;
        }
    }
}
