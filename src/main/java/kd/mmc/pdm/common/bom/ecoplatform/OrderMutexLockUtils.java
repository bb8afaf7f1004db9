/*
 * Acquires and releases MutexHelper locks on documents under the operation name "change".
 * addAllLocks walks row maps and derives each row's document id, order type and entity from
 * billType: "B" selects the manufacturing-tech fields and entities, and anything else selects the
 * stock ones. It locks each id and order-type pair once, records successes in a map keyed by order
 * type, and flags every row with whether its lock failed. clearAllLocks later takes that map and
 * releases every id; it must get the same billType, because the entity is worked out again from
 * it.
 */
package kd.mmc.pdm.common.bom.ecoplatform;

import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kd.bos.form.operate.MutexHelper;

public class OrderMutexLockUtils {

    // 加锁操作标识
    private static final String STOCKLOCKOP = "change";

    /**
     * 释放分布式锁
     * 
     * @param ids
     * @param entityNumber
     */
    public static void releaseLock(Set<Long> ids, String entityNumber) {

        // Null or empty input returns at once without calling MutexHelper.
        if (null == ids || ids.isEmpty()) {
            return;
        }
        for (Long id : ids) {
            // The id is passed as its decimal string, under the same operation name used when
            // locking.
            MutexHelper.release(entityNumber, STOCKLOCKOP, String.valueOf(id));
        }
    }

    /**
     * 批次加锁
     *
     * 将加锁成功的单据放到successIdMaps里面
     * 
     * @param allData
     *            单据数据
     * @param successIdMaps
     *            加锁成功的单据id
     * @param billType
     *            单据类型
     * @return 加锁失败信息
     */
    public static String addAllLocks(List<Map<String, Object>> allData, Map<String, Set<Long>> successIdMaps,
            String billType) {

        // A fresh set limits duplicate suppression to this one call.
        Set<String> repeatSet = new HashSet<String>(16);

        return addAllLocks(allData, successIdMaps, repeatSet, billType);
    }

    /**
     * With a caller-owned repeatSet, keys already present are not locked again. Such a row is
     * flagged false here even if its lock failed in an earlier call, because the failure set is
     * local to each call.
     */
    public static String addAllLocks(List<Map<String, Object>> allData, Map<String, Set<Long>> successIdMaps,
            Set<String> repeatSet, String billType) {

        // 存放加锁失败信息
        StringBuilder lockDetialMsg = new StringBuilder();
        // 存放加锁失败的单据
        Set<String> unLockStockIdSet = new HashSet<String>(16);
        String isLockField = getIsLockField(billType);
        String orderTypeField = getOrderTypeField(billType);
        for (Map<String, Object> data : allData) {

            Long billId = getBillId(data, billType);
            String orderType = (String) data.get(orderTypeField);
            // For example, id 1001 and order type "A" give "1001_A"; a null id or order type
            // appears as "null".
            String keyString = billId + "_" + orderType;

            // 每张单据只加锁一次
            boolean firstSeen = repeatSet.add(keyString);
            // A later row of the same document skips locking but still receives the flag below.
            if (firstSeen) {
                String entityNumber = getEntityByOrderType(orderType, billType);

                StringBuilder lockMsg = new StringBuilder();// 加锁失败具体原因
                boolean mutex = MutexHelper.require(entityNumber, billId, STOCKLOCKOP, true, lockMsg);
                if (mutex) {
                    Set<Long> ids = successIdMaps.get(orderType);
                    if (ids == null) {
                        ids = new HashSet<Long>(16);
                    }
                    ids.add(billId);
                    successIdMaps.put(orderType, ids);
                } else {
                    // 加锁失败
                    unLockStockIdSet.add(keyString);
                    // One line per failed document: bill number, a full-width colon, the reason
                    // MutexHelper wrote into lockMsg, then CRLF.
                    lockDetialMsg.append(String.join("：", getBillNo(data, billType), lockMsg.toString()))
                            .append("\r\n");
                }

            }

            // 标记加锁失败的单据
            if (unLockStockIdSet.contains(keyString)) {
                // True marks a failed lock, so every row of a failed document, including repeats,
                // reads true.
                data.put(isLockField, true);
            } else {
                data.put(isLockField, false);
            }

        }
        // Empty when every lock succeeded or every row was a repeat.
        return lockDetialMsg.toString();
    }

    private static boolean isManuftechBill(String billType) {

        // Only exactly "B" takes the manufacturing-tech path; null and every other value fall to
        // the stock path.
        return "B".equals(billType);
    }

    // 获取单据id
    private static Long getBillId(Map<String, Object> data, String billType) {

        if (isManuftechBill(billType)) {
            return getTechId(data);
        } else {
            return getStockId(data);
        }

    }

    // 获取单据编号
    private static String getBillNo(Map<String, Object> data, String billType) {
        if (isManuftechBill(billType)) {
            return getTechBillNo(data);
        } else {
            return getStockBillNo(data);
        }
    }

    // 获取备料单id
    private static Long getStockId(Map<String, Object> data) {

        // Prefers "stockid" and falls back to "id" when PlatformUtils.isNullLong reports it unset;
        // getTechId and both bill-number readers use the same fallback with their own keys.
        Long stockId = (Long) data.get("stockid");

        if (PlatformUtils.isNullLong(stockId)) {
            stockId = (Long) data.get("id");
        }

        return stockId;
    }

    // 获取备料单编号
    private static String getStockBillNo(Map<String, Object> data) {
        String stockBillNo = (String) data.get("stockno");
        if (PlatformUtils.isNullString(stockBillNo)) {
            stockBillNo = (String) data.get("billno");
        }

        return stockBillNo;
    }

    // 获取工序计划id
    private static Long getTechId(Map<String, Object> data) {
        Long techId = (Long) data.get("techidsfc");
        if (PlatformUtils.isNullLong(techId)) {
            techId = (Long) data.get("id");
        }
        return techId;

    }

    private static String getIsLockField(String billType) {
        return isManuftechBill(billType) ? "islocksfc" : "islock";
    }

    private static String getOrderTypeField(String billType) {
        return isManuftechBill(billType) ? "ordertypesfc" : "ordertype";
    }

    // 获取工序计划编号
    private static String getTechBillNo(Map<String, Object> data) {
        String techBillNo = (String) data.get("technosfc");
        if (PlatformUtils.isNullString(techBillNo)) {
            techBillNo = (String) data.get("billno");
        }
        return techBillNo;
    }

    // 根据订单类型获取实体number
    private static String getEntityByOrderType(String orderType, String billType) {

        if (isManuftechBill(billType)) {
            // Order type "A" maps to the first entity, and every other value, null included, maps
            // to the second.
            return "A".equals(orderType) ? "sfc_manftech" : "om_mfttechnics";
        }

        return "A".equals(orderType) ? "pom_mftstock" : "om_mftstock";

    }

    /**
     * 释放锁
     *
     * @param dataMap
     * @param billType
     */
    public static void clearAllLocks(Map<String, Set<Long>> dataMap, String billType) {
        if (null == dataMap || dataMap.isEmpty()) {
            return;
        }

        for (Map.Entry<String, Set<Long>> datas : dataMap.entrySet()) {
            String orderType = datas.getKey();
            Set<Long> billIdset = datas.getValue();

            // Recomputed from the map key, so a billType different from the one used in
            // addAllLocks would release locks on another entity.
            String entityNumber = getEntityByOrderType(orderType, billType);
            // 释放锁
            releaseLock(billIdset, entityNumber);

        }

    }

}
