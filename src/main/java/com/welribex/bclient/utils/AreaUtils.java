/*
 * Looks up areas in a local SQLite table of AreaInfo rows that form a three-level tree: grade 1
 * provinces, grade 2 cities and grade 3 districts, each linked to its parent's areaid through
 * parentId. getInstance must be called first, because it opens the shared DbUtils that every
 * instance method reads through. The table is refilled with deleteAll and then saveAll, and
 * hasAreaData tells whether it holds any rows. Database errors are printed and caught, and callers
 * get a default result such as an empty string, null, false or fixed text.
 */
package com.welribex.bclient.utils;

import android.content.Context;

import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.welribex.b2bclient.network.util.L;
import com.welribex.bclient.bean.AreaInfo;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class AreaUtils {
    private static final String DB_NAME = "area.db";
    /**
     * Shared by all instance methods and set only once, by the first getInstance call.
     */
    private static DbUtils dbUtils;
    private static AreaUtils myApp;
    private static Context context;

    /**
     * Lazily creates the single instance. Only the first call's context is stored and used to open
     * area.db, so later calls ignore their argument and return the same object.
     */
    public static AreaUtils getInstance(Context context) {
        if (myApp == null) {
            myApp = new AreaUtils();
            AreaUtils.context = context;
            dbUtils = DbUtils.create(AreaUtils.context, DB_NAME);

        }
        return myApp;
    }

    /**
     * 查询地区名称
     */
    public String getAreaName(String areaId) {
        // Stays empty when no row has this areaid or the query throws, so callers get an empty
        // string rather than null.
        String areaName = "";
        try {
            AreaInfo areaInfo = dbUtils.findFirst(Selector.from(AreaInfo.class).where("areaid", "=", areaId));
            if (areaInfo != null) {
                areaName = areaInfo.areaName;
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
        return areaName;
    }


    /**
     * 删除原来的数据
     */
    public void deleteAll() {
        try {
            // Removes every AreaInfo row. Any exception is printed and swallowed, so the caller
            // cannot tell a failed clear from a successful one.
            dbUtils.deleteAll(AreaInfo.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 保存所有数据
     */
    public void saveAll(List<AreaInfo> areaList) {
        try {
            // Null-pointer and database failures are printed and ignored, so the caller gets no
            // signal that rows were not saved.
            dbUtils.saveAll(areaList);
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs the same query, with the same empty-string default, as getAreaName.
     */
    public String getAreaNameById(String areaid) {
        String name = "";
        try {
            AreaInfo areaInfo = dbUtils.findFirst(Selector.from(AreaInfo.class).where("areaid", "=", areaid));
            if (areaInfo != null) {
                name = areaInfo.areaName;
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
        return name;
    }

    public List<AreaInfo> getProvinces() {
        List<AreaInfo> ret = null;
        try {
            // Grade is matched against the string "1" to select top-level rows. A DbException
            // leaves ret null, and sorting runs only when a list came back.
            ret = dbUtils.findAll(Selector.from(AreaInfo.class).where("grade", "=", "1"));
            if (ret != null) {
                Collections.sort(ret, new Comparator<AreaInfo>() {

                    private int compareAreaIds(AreaInfo info1, AreaInfo info2) {
                        // Compares ids as Integer values, so ordering is numeric; for example, id
                        // 9 sorts before id 10.
                        return new Integer(info1.areaId).compareTo(new Integer(info2.areaId));
                    }

                    @Override
                    public int compare(AreaInfo info1, AreaInfo info2) {
                        return compareAreaIds(info1, info2);
                    }

                });
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
        return ret;
    }

    public Boolean hasAreaData() {
        boolean flag = false;
        try {
            // True once the table holds at least one row of any grade. Any exception yields false.
            flag = dbUtils.findFirst(AreaInfo.class) !=  null?true:false;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return flag;
    }

    /**
     * Identical in query and result to getAreaNameById.
     */
    public String getAreaNameByAreaId(String areaid) {
        String name = "";
        try {
            AreaInfo areaInfo = dbUtils.findFirst(Selector.from(AreaInfo.class).where("areaid", "=", areaid));
            if (areaInfo != null) {
                name = areaInfo.areaName;
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
        return name;
    }

    public String getFullAddress(String areaid) {
        // Logs the requested id at warning level before the lookup.
        L.logWarningLevel("getAddress=" + areaid);
        try {
            AreaInfo memberAddress = dbUtils.findFirst(Selector.from(AreaInfo.class).where("areaid", "=", areaid));
            // An unknown id or a missing parent row returns null, while a grade outside 1 to 3 or
            // a database error falls through to "区域未开放".
            if (null == memberAddress) {
                return null;
            } else if (memberAddress.grade == 1) {
                return memberAddress.areaName;
            } else if (memberAddress.grade == 2) {
                AreaInfo province = dbUtils.findFirst(Selector.from(AreaInfo.class).where("areaid", "=", memberAddress.parentId));
                return province == null ? null : province.areaName + memberAddress.areaName;
            } else if (memberAddress.grade == 3) {
                AreaInfo city = dbUtils.findFirst(Selector.from(AreaInfo.class).where("areaid", "=", memberAddress.parentId));
                AreaInfo province = city == null ? null : dbUtils.findFirst(Selector.from(AreaInfo.class).where("areaid", "=", city.parentId));
                return province == null ? null : province.areaName + city.areaName + memberAddress.areaName;
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
        return "区域未开放";
    }
    /**
     * 获取指定省份下面的城市
     */
    public List<AreaInfo> getCities(String parendId) {
        List<AreaInfo> areaList = null;

        try {
            // Both grade and parent must match, so a grade 3 row under this id is excluded. The
            // result is null on a DbException.
            areaList = dbUtils.findAll(Selector.from(AreaInfo.class).where("grade", "=", "2").and("parentid", "=", parendId));

        } catch (DbException e) {
            e.printStackTrace();
        }
        return areaList;
    }
    /**
     * 获取指定城市下的所有区县
     */
    public List<AreaInfo> getDistricts(String parentId) {
        List<AreaInfo> areaList = null;
        try {
            // Returns only grade 3 children of the given id, or null if the query throws.
            areaList = dbUtils.findAll(Selector.from(AreaInfo.class).where("grade", "=", "3").and("parentid", "=", parentId));

        } catch (DbException e) {
            e.printStackTrace();
        }
        return areaList;
    }

    /**
     * 获取指定区县所在城市的同级城市
     */
    public List<AreaInfo> getSiblingCities(String areaId) {
        List<AreaInfo> areaList = null;
        try {
            AreaInfo area = dbUtils.findFirst(Selector.from(AreaInfo.class).where("areaid", "=", areaId));
            if (area == null) {
                return areaList;
            }
            // The row held in province is the area's parent. For a district, that is its city,
            // whose parentId is the province id.
            AreaInfo province = dbUtils.findFirst(Selector.from(AreaInfo.class).where("areaid", "=", area.parentId));
            if (province == null) {
                return areaList;
            }
            // Lists the cities under that province id, including the district's own city.
            // getCities catches its own database errors.
            areaList = getCities(province.parentId + "");
        } catch (DbException e) {
            e.printStackTrace();
        }
        return areaList;
    }

    /**
     * 获取指定地区的所属省份
     */
    public AreaInfo getProvince(String areaId) {
        try {
            AreaInfo area = dbUtils.findFirst(Selector.from(AreaInfo.class).where("areaid", "=", areaId));
            // Only a grade 3 area whose parent is grade 2 yields a result. Grade 1 or 2 areas, an
            // unknown id or a broken chain all return null.
            int grade = 0;
            if (area != null) {
                grade = area.grade;
                if (grade == 3) {
                    int parentId = area.parentId;
                    AreaInfo parentArea = dbUtils.findFirst(Selector.from(AreaInfo.class).where("areaid", "=", parentId));
                    if (parentArea != null && parentArea.grade == 2) {
                        int parentParentId = parentArea.parentId;
                        // The grandparent row is returned as the province without its grade being
                        // checked.
                        AreaInfo parentParentArea = dbUtils.findFirst(Selector.from(AreaInfo.class).where("areaid", "=", parentParentId));
                        if (parentParentArea != null) {
                            return parentParentArea;
                        }
                    }
                }
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
        return null;
    }
}
