/*
 * Describes a share-and-reward page as one ListBean: the user's own reward summary, a list of
 * reward entries, a rule text and the contents of a share card. MyRewardBean nests a further list
 * of MywardlistBean records, so the tree runs ListBean, then MyRewardBean, then MywardlistBean.
 * All levels are Serializable and read through getters only.
 */
package com.brilero.punkhoo.bean;

import java.io.Serializable;
import java.util.List;

public class ShareHaveLiBean implements Serializable {

    private ListBean list;

    public ListBean getList() {
        return list;
    }

    public static class ListBean implements Serializable {

        private MyRewardBean myReward;
        private List<RewardListBean> rewardList;
        private String rule;
        private ShareBean share;

        public MyRewardBean getMyReward() {
            return myReward;
        }

        public List<RewardListBean> getRewardList() {
            return rewardList;
        }

        public String getRule() {
            return rule;
        }

        public ShareBean getShare() {
            return share;
        }

        public static class MyRewardBean implements Serializable {

            /**
             * Each invite record pairs an invite_reward with a u_phone. invite_num and
             * reward_total sit beside this list and are not computed from it, so they can differ
             * from its size or its sum.
             */
            private List<MywardlistBean> myInvite;
            private String invite_num;
            private String reward_total;

            public List<MywardlistBean> getMyInvite() {
                return myInvite;
            }

            public String getInvite_num() {
                return invite_num;
            }

            public String getReward_total() {
                return reward_total;
            }
        }

        /**
         * title, desc, link and img make up one share card; all are plain strings and are passed
         * on exactly as held.
         */
        public static class ShareBean implements Serializable {

            private String title;
            private String desc;
            private String link;
            private String img;

            public String getTitle() {
                return title;
            }

            public String getDesc() {
                return desc;
            }

            public String getLink() {
                return link;
            }

            public String getImg() {
                return img;
            }
        }

        public static class MywardlistBean implements Serializable {

            /**
             * invite_reward is text, so adding up rewards means parsing each one;
             * Double.parseDouble("1.5") plus Double.parseDouble("2") gives 3.5.
             */
            private String invite_reward;
            private String u_phone;

            public String getInvite_reward() {
                return invite_reward;
            }

            public String getU_phone() {
                return u_phone;
            }
        }

        public static class RewardListBean implements Serializable {

            private String invite_logo;
            private String invite_name;
            /**
             * total_num and total_reward are strings, so a numeric ranking must parse them first,
             * because text order puts "100" before "20".
             */
            private String total_num;
            private String total_reward;

            public String getInvite_logo() {
                return invite_logo;
            }

            public String getInvite_name() {
                return invite_name;
            }

            public String getTotal_num() {
                return total_num;
            }

            public String getTotal_reward() {
                return total_reward;
            }
        }
    }
}
