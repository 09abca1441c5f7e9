/*
 * Holds a list of price and product id pairs, an image URL and an int status array.
 */
package com.ralrorex.ear.model.bean.room;

import java.util.List;

public class FirstBill {
    public List<Params> params;
    public String imgUrl;
    public int[] status;
    /**
     * A non-static inner class, so each instance belongs to a FirstBill object.
     */
    public class Params{
        public int priceId;
        public int productId;
    }
}
