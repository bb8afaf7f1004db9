/*
 * Tests OrderMutexLockUtils against MutexHelper. addAllLocks takes a change lock for each distinct
 * bill in a list of row maps, records the ids it locked per order type, flags each row whose lock
 * was refused and returns one message line per refused bill. clearAllLocks and releaseLock then
 * give the locks back. Each test first has another holder take bill 2, so exactly one row is
 * refused.
 */
package kd.mmc.pdm.common.bom.ecoplatform;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import kd.bos.form.operate.MutexHelper;
import kd.bos.orm.MemoryStore;

class OrderMutexLockUtilsTest {
    /**
     * MutexHelper's message for a refused lock on bill 2; %s takes the entity name.
     */
    private static final String BUSY = "The data 2 of %s is locked by other for operation change.";

    @BeforeEach
    void clear() {
        MemoryStore.clear();
    }

    private static Map<String, Object> bill(Object... kv) {
        Map<String, Object> m = new HashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }

    @Test
    void stockBillsAreLockedOnceFlaggedAndFreedAgain() {
        // Another holder takes bill 2 first, so its row is the one that is refused.
        MutexHelper.require("om_mftstock", 2L, "change", true, null, "other");
        List<Map<String, Object>> rows = new ArrayList<>();
        // A row names its bill either by stockid and stockno or by id and billno. The holder
        // checks below show that order type A locks on pom_mftstock and type B on om_mftstock.
        rows.add(bill("stockid", 1L, "stockno", "S1", "ordertype", "A"));
        // Bill 1 appears twice and is locked once, and the repeat row gets islock false.
        rows.add(bill("stockid", 1L, "stockno", "S1", "ordertype", "A"));
        rows.add(bill("id", 2L, "billno", "S2", "ordertype", "B"));
        rows.add(bill("stockid", 3L, "stockno", "S3", "ordertype", "B"));
        Map<String, Set<Long>> ok = new HashMap<>();
        // Only S2 is refused; its line is the bill number, a full-width colon, the message and
        // then CRLF.
        assertEquals("S2：" + String.format(BUSY, "om_mftstock") + "\r\n", OrderMutexLockUtils.addAllLocks(rows, ok, null));
        assertEquals(Collections.singleton(1L), ok.get("A"));
        assertEquals(Collections.singleton(3L), ok.get("B"));
        assertEquals(false, rows.get(1).get("islock"));
        assertEquals(true, rows.get(2).get("islock"));
        // MutexHelper.SELF as holder shows that these locks were taken for the caller.
        assertEquals(MutexHelper.SELF, MutexHelper.getHolder("pom_mftstock", "change", 1L));
        assertEquals(MutexHelper.SELF, MutexHelper.getHolder("om_mftstock", "change", 3L));

        // The B lock on bill 3 is freed as well, so this call frees every type in the map, not
        // only the A that was passed.
        OrderMutexLockUtils.clearAllLocks(ok, "A");
        assertNull(MutexHelper.getHolder("pom_mftstock", "change", 1L));
        assertNull(MutexHelper.getHolder("om_mftstock", "change", 3L));
        // Once released, bill 1 can be taken by another holder.
        assertTrue(MutexHelper.require("pom_mftstock", 1L, "change", true, null, "other"));
    }

    @Test
    void processBillsByOrderTypeAndCallerDedupSet() {
        MutexHelper.require("sfc_manftech", 2L, "change", true, null, "other");
        List<Map<String, Object>> rows = new ArrayList<>();
        // Process rows use the sfc-suffixed keys; the message and holder checks show type A locks
        // on sfc_manftech and type B on om_mfttechnics.
        rows.add(bill("techidsfc", 1L, "technosfc", "T1", "ordertypesfc", "B"));
        rows.add(bill("id", 2L, "billno", "T2", "ordertypesfc", "A"));
        Map<String, Set<Long>> ok = new HashMap<>();
        Set<String> seen = new HashSet<>();
        // seen collects the bills already tried, which lets the second call below skip them.
        assertEquals("T2：" + String.format(BUSY, "sfc_manftech") + "\r\n", OrderMutexLockUtils.addAllLocks(rows, ok, seen, "B"));
        assertEquals(Collections.singletonMap("B", Collections.singleton(1L)), ok);
        assertEquals(true, rows.get(1).get("islocksfc"));
        assertEquals(MutexHelper.SELF, MutexHelper.getHolder("om_mfttechnics", "change", 1L));
        // a bill already in the caller's set is not tried again and is not flagged
        assertEquals("", OrderMutexLockUtils.addAllLocks(rows, ok, seen, "B"));
        assertEquals(false, rows.get(1).get("islocksfc"));

        // Neither a null id set nor clearAllLocks with a null type frees bill 1; only releaseLock
        // with its id on that entity does.
        OrderMutexLockUtils.releaseLock(null, "om_mfttechnics");
        OrderMutexLockUtils.clearAllLocks(ok, null);
        assertEquals(MutexHelper.SELF, MutexHelper.getHolder("om_mfttechnics", "change", 1L));
        OrderMutexLockUtils.releaseLock(Collections.singleton(1L), "om_mfttechnics");
        assertNull(MutexHelper.getHolder("om_mfttechnics", "change", 1L));
    }
}
