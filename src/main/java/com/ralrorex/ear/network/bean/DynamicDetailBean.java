/*
 * Model of a single post's detail, with author fields, text, counters, forward information and two
 * nested resource types. The post's own resources use the top-level ResourceBean. A forwarded
 * original in rootPost uses RootPostBean.ResourceBean, which has the same fields but only getters.
 * Unlike DynamicBean, it is not Serializable and has no comment list or placeholder flags.
 */
package com.ralrorex.ear.network.bean;

import java.util.List;

/**
 * 动态详情
 */
public class DynamicDetailBean {
    /**
     * id is the only identity field with a setter; userId and the other author fields can only be
     * read here.
     */
    private int id;
    private int userId;
    private String nickName;
    private String remark;
    private String thumbIconUrl;
    private int sex;
    private int role;
    private int vip;
    /**
     * Spelled onLine here but online in DynamicBean, so code copying between the two types must
     * map this field by hand.
     */
    private int onLine;
    private String content;
    private String createTime;
    private String atMap;
    private String forwardMap;
    /**
     * forwardIdList is returned by reference from its getter, so edits to it change this bean.
     */
    private List<String> forwardIdList;
    /**
     * Uses the nested ResourceBean rather than DynamicResource, so turning this into a DynamicBean
     * needs a field-by-field copy.
     */
    private List<ResourceBean> resourceList;
    private int rootId;
    /**
     * Holds the forwarded original when set. rootId and rootPost.getId() are separate values, and
     * nothing here compares them.
     */
    private RootPostBean rootPost;
    /**
     * The counters and isPraise have setters, so they can be adjusted after parsing while every
     * other field keeps its parsed value.
     */
    private int praiseNum;
    private int isPraise;
    private int commentNum;
    private int forwardNum;
    /**
     * topicId is a String although id is an int, so the two kinds of id are not interchangeable.
     */
    private String topicId;
    private String topicName;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getUserId() {
        return userId;
    }

    public String getNickName() {
        return nickName;
    }

    public String getRemark() {
        return remark;
    }

    public String getThumbIconUrl() {
        return thumbIconUrl;
    }

    public int getSex() {
        return sex;
    }

    public int getRole() {
        return role;
    }

    public int getVip() {
        return vip;
    }

    public int getOnLine() {
        return onLine;
    }

    public String getContent() {
        return content;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getAtMap() {
        return atMap;
    }

    public String getForwardMap() {
        return forwardMap;
    }

    public List<String> getForwardIdList() {
        return forwardIdList;
    }

    public List<ResourceBean> getResourceList() {
        return resourceList;
    }

    public int getRootId() {
        return rootId;
    }

    public RootPostBean getRootPost() {
        return rootPost;
    }

    public int getPraiseNum() {
        return praiseNum;
    }

    public void setPraiseNum(int praiseNum) {
        this.praiseNum = praiseNum;
    }

    public int getIsPraise() {
        return isPraise;
    }

    public void setIsPraise(int isPraise) {
        this.isPraise = isPraise;
    }

    public int getCommentNum() {
        return commentNum;
    }

    public void setCommentNum(int commentNum) {
        this.commentNum = commentNum;
    }

    public int getForwardNum() {
        return forwardNum;
    }

    public void setForwardNum(int forwardNum) {
        this.forwardNum = forwardNum;
    }

    public String getTopicId() {
        return topicId;
    }

    public String getTopicName() {
        return topicName;
    }

    /**
     * 动态的资源
     */
    public static class ResourceBean {
        private int id;
        /**
         * resourceType is a plain int with no constants here. The link, title and description
         * fields sit beside the media fields whatever the type is.
         */
        private int resourceType;
        private String url;
        private String thumbUrl;
        /**
         * coverUrl exists here and in RootPostBean.ResourceBean but not in DynamicResource, so it
         * is lost when converting to that type.
         */
        private String coverUrl;
        /**
         * width and height are ints with no unit or range check, and they read 0 when never set.
         */
        private int width;
        private int height;
        /**
         * duration also defaults to 0 when unset; this class fixes no unit for it.
         */
        private int duration;
        private String link;
        private String title;
        private String description;

        public int getId() {
            return id;
        }

        /**
         * Every field of this ResourceBean has a setter, unlike the one nested in RootPostBean, so
         * instances can be built or edited in code.
         */
        public void setId(int id) {
            this.id = id;
        }

        public int getResourceType() {
            return resourceType;
        }

        public void setResourceType(int resourceType) {
            this.resourceType = resourceType;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getThumbUrl() {
            return thumbUrl;
        }

        public void setThumbUrl(String thumbUrl) {
            this.thumbUrl = thumbUrl;
        }

        public String getCoverUrl() {
            return coverUrl;
        }

        public void setCoverUrl(String coverUrl) {
            this.coverUrl = coverUrl;
        }

        public int getWidth() {
            return width;
        }

        public void setWidth(int width) {
            this.width = width;
        }

        public int getHeight() {
            return height;
        }

        public void setHeight(int height) {
            this.height = height;
        }

        public int getDuration() {
            return duration;
        }

        public void setDuration(int duration) {
            this.duration = duration;
        }

        public String getLink() {
            return link;
        }

        public void setLink(String link) {
            this.link = link;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }
    }

    /**
     * 被转发的原动态
     */
    public static class RootPostBean {
        private int id;
        private int userId;
        private String nickName;
        private String content;
        /**
         * Typed as RootPostBean.ResourceBean, a different class from
         * DynamicDetailBean.ResourceBean despite the shared simple name, so a list of one cannot
         * be assigned to a variable of the other.
         */
        private List<ResourceBean> resourceList;

        public int getId() {
            return id;
        }

        public int getUserId() {
            return userId;
        }

        public String getNickName() {
            return nickName;
        }

        public String getContent() {
            return content;
        }

        public List<ResourceBean> getResourceList() {
            return resourceList;
        }

        /**
         * 原动态的资源
         */
        public static class ResourceBean {
            /**
             * Same eleven fields as the outer ResourceBean, but with getters only, so no method of
             * this class can change them.
             */
            private int id;
            private int resourceType;
            private String url;
            private String thumbUrl;
            private String coverUrl;
            private int width;
            private int height;
            private int duration;
            private String link;
            private String title;
            private String description;

            public int getId() {
                return id;
            }

            public int getResourceType() {
                return resourceType;
            }

            public String getUrl() {
                return url;
            }

            public String getThumbUrl() {
                return thumbUrl;
            }

            public String getCoverUrl() {
                return coverUrl;
            }

            public int getWidth() {
                return width;
            }

            public int getHeight() {
                return height;
            }

            public int getDuration() {
                return duration;
            }

            public String getLink() {
                return link;
            }

            public String getTitle() {
                return title;
            }

            public String getDescription() {
                // Returns the stored string as is; for a resource without link data it stays null.
                return description;
            }
        }
    }
}
