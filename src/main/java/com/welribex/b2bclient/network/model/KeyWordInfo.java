/*
 * Models a keyword search response: an envelope with a status code, a message and an oper string
 * around a DataBean whose list holds one KeyObj per element. Each KeyObj carries identifiers and
 * codes, three category levels as id-and-name pairs, vendor and brand fields, names and spell
 * strings, prices, sales and comment counts, a creation value and three fields typed Object. The
 * classes only store and return values; nothing is computed, validated or sorted.
 */
package com.welribex.b2bclient.network.model;

import java.util.List;

public class KeyWordInfo {

    private DataBean data;
    /**
     * Primitive int, so a code that was never set reads 0.
     */
    private int code;
    private String msg;
    private String oper;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getOper() {
        return oper;
    }

    public void setOper(String oper) {
        this.oper = oper;
    }

    @Override
    public String toString() {
        // Neither DataBean nor KeyObj overrides toString, so data prints in Object's default
        // class-name-and-hash form, and log output shows none of the list contents.
        return "ResultBean{" +
                "data=" + data +
                ", code='" + code + '\'' +
                ", msg='" + msg + '\'' +
                ", oper='" + oper + '\'' +
                '}';
    }

    /**
     * Neither this class nor KeyObj is Serializable, unlike the entry classes of the other
     * responses in this package.
     */
    public static class DataBean {

        /**
         * Null when never set, so callers must tell a missing list apart from an empty one before
         * iterating.
         */
        private List<KeyObj> list;

        public List<KeyObj> getList() {
            return list;
        }

        public void setList(List<KeyObj> list) {
            this.list = list;
        }

        public static class KeyObj{
            /**
             * Typed Object, so whatever value the mapper produces is kept as is, and callers must
             * check its runtime type before using it. tagdesc and tagname work the same way.
             */
            private Object atp;
            private String packpluc;
            private String vendorname;
            private String stkname;
            private String catnamel2;
            /**
             * Category fields come in levels 1 to 3, each an int id paired with a name string,
             * such as catidl1 with catnamel1. Nothing here checks that a pair agrees.
             */
            private int catidl1;
            private int catidl2;
            private String spellall;
            private int commenthits;
            private String stkc;
            /**
             * id is a String while the category ids are ints, so ids are compared with equals, not
             * ==.
             */
            private String id;
            private int catidl3;
            private String urladdr;
            /**
             * listprice, netprice and promprice are ints, so they hold whole numbers only and read
             * 0 when never set.
             */
            private int listprice;
            private String stknameext;
            private String catnamel1;
            private int netprice;
            private int promprice;
            private String catnamel3;
            private String pluc;
            /**
             * salesqty and commenthits are int counts that read 0 when never set.
             */
            private int salesqty;
            private String stkmodel;
            private String vendorcode;
            private int orgno;
            private String spell;
            /**
             * A long whose unit and origin are not fixed by this class, so check what the source
             * sends before converting it to a date.
             */
            private long createdate;
            private Object tagdesc;
            private String brandc;
            private Object tagname;
            private String brandname;

            /**
             * Returns the raw Object, so a caller expecting a number or text must check with
             * instanceof and cast.
             */
            public Object getAtp() {
                return atp;
            }

            public void setAtp(Object atp) {
                this.atp = atp;
            }

            public String getPackpluc() {
                return packpluc;
            }

            public void setPackpluc(String packpluc) {
                this.packpluc = packpluc;
            }

            public String getVendorname() {
                return vendorname;
            }

            public void setVendorname(String vendorname) {
                this.vendorname = vendorname;
            }

            public String getStkname() {
                return stkname;
            }

            public void setStkname(String stkname) {
                this.stkname = stkname;
            }

            public String getCatnamel2() {
                return catnamel2;
            }

            public void setCatnamel2(String catnamel2) {
                this.catnamel2 = catnamel2;
            }

            public int getCatidl1() {
                return catidl1;
            }

            public void setCatidl1(int catidl1) {
                this.catidl1 = catidl1;
            }

            public int getCatidl2() {
                return catidl2;
            }

            public void setCatidl2(int catidl2) {
                this.catidl2 = catidl2;
            }

            public String getSpellall() {
                return spellall;
            }

            public void setSpellall(String spellall) {
                this.spellall = spellall;
            }

            public int getCommenthits() {
                return commenthits;
            }

            public void setCommenthits(int commenthits) {
                this.commenthits = commenthits;
            }

            public String getStkc() {
                return stkc;
            }

            public void setStkc(String stkc) {
                this.stkc = stkc;
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public int getCatidl3() {
                return catidl3;
            }

            public void setCatidl3(int catidl3) {
                this.catidl3 = catidl3;
            }

            public String getUrladdr() {
                return urladdr;
            }

            public void setUrladdr(String urladdr) {
                this.urladdr = urladdr;
            }

            /**
             * Returns the stored int unchanged, so any decimal formatting for display is left to
             * the caller.
             */
            public int getListprice() {
                return listprice;
            }

            public void setListprice(int listprice) {
                this.listprice = listprice;
            }

            public String getStknameext() {
                return stknameext;
            }

            public void setStknameext(String stknameext) {
                this.stknameext = stknameext;
            }

            public String getCatnamel1() {
                return catnamel1;
            }

            public void setCatnamel1(String catnamel1) {
                this.catnamel1 = catnamel1;
            }

            public int getNetprice() {
                return netprice;
            }

            public void setNetprice(int netprice) {
                this.netprice = netprice;
            }

            public int getPromprice() {
                return promprice;
            }

            public void setPromprice(int promprice) {
                this.promprice = promprice;
            }

            public String getCatnamel3() {
                return catnamel3;
            }

            public void setCatnamel3(String catnamel3) {
                this.catnamel3 = catnamel3;
            }

            public String getPluc() {
                return pluc;
            }

            public void setPluc(String pluc) {
                this.pluc = pluc;
            }

            public int getSalesqty() {
                return salesqty;
            }

            public void setSalesqty(int salesqty) {
                this.salesqty = salesqty;
            }

            public String getStkmodel() {
                return stkmodel;
            }

            public void setStkmodel(String stkmodel) {
                this.stkmodel = stkmodel;
            }

            public String getVendorcode() {
                return vendorcode;
            }

            public void setVendorcode(String vendorcode) {
                this.vendorcode = vendorcode;
            }

            public int getOrgno() {
                return orgno;
            }

            public void setOrgno(int orgno) {
                this.orgno = orgno;
            }

            public String getSpell() {
                return spell;
            }

            public void setSpell(String spell) {
                this.spell = spell;
            }

            /**
             * Returns the stored long unchanged, and any conversion to a date or time happens in
             * the caller.
             */
            public long getCreatedate() {
                return createdate;
            }

            public void setCreatedate(long createdate) {
                this.createdate = createdate;
            }

            public Object getTagdesc() {
                return tagdesc;
            }

            public void setTagdesc(Object tagdesc) {
                this.tagdesc = tagdesc;
            }

            public String getBrandc() {
                return brandc;
            }

            public void setBrandc(String brandc) {
                this.brandc = brandc;
            }

            public Object getTagname() {
                return tagname;
            }

            public void setTagname(Object tagname) {
                this.tagname = tagname;
            }

            public String getBrandname() {
                return brandname;
            }

            public void setBrandname(String brandname) {
                this.brandname = brandname;
            }
        }
    }
}
