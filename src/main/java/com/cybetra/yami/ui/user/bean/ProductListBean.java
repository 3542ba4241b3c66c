/*
 * Groups store products by kind. The outer bean pairs a ptype with its ProductBean list, and each
 * ProductBean carries its own ptype plus id, name, icon, price, lifetime and stock counts. Because
 * ProductBean is a MultiItemEntity, a multi-type adapter picks each product's card from
 * getItemType.
 */
package com.cybetra.yami.ui.user.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/**
 * The store's products of one kind (ptype).
 */
public class ProductListBean {
    private int ptype;
    private List<ProductBean> products;

    public int getPtype() {
        return ptype;
    }

    public List<ProductBean> getProducts() {
        return products;
    }

    /**
     * Read-only: every field has a getter and none has a setter.
     */
    public static class ProductBean implements MultiItemEntity {
        private String id;
        private int ptype;
        private String pname;
        private String picon;
        private long price;
        private int lifetime;
        private int limitStock;
        private int remnantStock;

        public String getId() {
            return id;
        }

        public int getPtype() {
            return ptype;
        }

        public String getPname() {
            return pname;
        }

        public String getPicon() {
            return picon;
        }

        public long getPrice() {
            return price;
        }

        public int getLifetime() {
            return lifetime;
        }

        public int getLimitStock() {
            return limitStock;
        }

        public int getRemnantStock() {
            return remnantStock;
        }

        /** Tail lights (ptype 5) use the light card; every other kind the common card. */
        @Override
        public int getItemType() {
            // Only ptype 5 gives 2. Every other value gives 1, including 0 when ptype was never
            // set; for example, ptype 3 gives 1.
            return ptype == 5 ? 2 : 1;
        }
    }
}
