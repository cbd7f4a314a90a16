package com.zaltetec.olading.tieqi.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * An archived document: its name and the picture and size of every page.
 */
public class PdfInfoBean implements Serializable {
    private String name;
    private ArrayList<PageInfosBean> pageInfos;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public ArrayList<PageInfosBean> getPageInfos() {
        return pageInfos;
    }

    public void setPageInfos(ArrayList<PageInfosBean> pageInfos) {
        this.pageInfos = pageInfos;
    }

    /**
     * One page: 1-based index, picture URL and size.
     */
    public static class PageInfosBean implements Serializable {
        private int index;
        private String url;
        private float width;
        private float height;

        public int getIndex() {
            return index;
        }

        public void setIndex(int index) {
            this.index = index;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public float getWidth() {
            return width;
        }

        public void setWidth(float width) {
            this.width = width;
        }

        public float getHeight() {
            return height;
        }

        public void setHeight(float height) {
            this.height = height;
        }
    }
}
