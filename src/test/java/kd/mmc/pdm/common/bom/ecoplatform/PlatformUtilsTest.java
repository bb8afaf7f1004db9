/*
 * Tests the static helpers of PlatformUtils one case at a time, against data saved in MemoryStore
 * and the platform services they reach. The cases cover fraction arithmetic, difference and
 * emptiness checks, typed reads from maps, string parsing and keys, dates, list and id helpers,
 * copying, byte encoding, error messages from operation results, and saved filter conditions. They
 * also cover calls that open a page, check a bill, read permissions, the page cache, file
 * permissions and parameters. Each test starts from a cleared store, so ids and query results
 * depend only on what that test saves.
 */
package kd.mmc.pdm.common.bom.ecoplatform;

import static org.junit.jupiter.api.Assertions.*;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import kd.bos.bill.BillShowParameter;
import kd.bos.bill.OperationStatus;
import kd.bos.cache.CacheFactory;
import kd.bos.dataentity.OperateOption;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.metadata.dynamicobject.DynamicObjectType;
import kd.bos.entity.operate.result.InteractionContext;
import kd.bos.entity.operate.result.OperateErrorInfo;
import kd.bos.entity.operate.result.OperationResult;
import kd.bos.entity.validate.ValidateResult;
import kd.bos.form.ShowType;
import kd.bos.mvc.cache.PageCache;
import kd.bos.orm.MemoryStore;
import kd.bos.orm.query.QFilter;
import kd.bos.report.ReportView;
import kd.bos.servicehelper.QueryServiceHelper;
import kd.bos.servicehelper.operation.OperationServiceHelper;
import kd.mmc.pdm.common.TestData;
import kd.mmc.pdm.common.bom.bean.Fraction;

class PlatformUtilsTest {

    @BeforeEach
    void clean() {
        MemoryStore.clear();
    }

    private static BigDecimal d(String s) {
        return new BigDecimal(s);
    }

    /**
     * Stripping trailing zeros lets mole and done print as 1/3 whatever scale the arithmetic
     * leaves them with.
     */
    private static String f(Fraction x) {
        return x.getMole().stripTrailingZeros().toPlainString() + "/" + x.getDone().stripTrailingZeros().toPlainString();
    }

    @SafeVarargs
    private static <T> HashSet<T> set(T... items) {
        return new HashSet<>(Arrays.asList(items));
    }

    // P1
    @Test
    void fractionsFollowTheCommentsExamples() {
        // 1/2 times 2/3 is 2/6, which comes back reduced as 1/3.
        assertEquals("1/3", f(PlatformUtils.qtyMul(d("1"), d("2"), d("2"), d("3"))));
        // 0.25 comes back reduced as 1/4.
        assertEquals("1/4", f(PlatformUtils.convertToFraction(d("0.25"))));
        // qtySub subtracts the first pair from the second: 3/4 minus 1/2 is 1/4, and the swapped
        // call below gives -1/4.
        assertEquals("1/4", f(PlatformUtils.qtySub(d("1"), d("2"), d("3"), d("4"))));
        // 1/3 plus -1/3 is zero and keeps the shared done value 3.
        assertEquals("0/3", f(PlatformUtils.qtyAdd(d("1"), d("3"), d("-1"), d("3"))));
        // getCom gives the greatest common divisor, so 6 and 8 give 2.
        assertEquals(0, d("2").compareTo(PlatformUtils.getCom(d("6"), d("8"))));
    }

    @Test
    void fractionRules() {
        // 1/2 plus 1/3 comes back as 5/6.
        assertEquals("5/6", f(PlatformUtils.qtyAdd(d("1"), d("2"), d("1"), d("3"))));
        // a zero sum over unequal denominators keeps the new one; a negative sign stays on top
        assertEquals("0/4", f(PlatformUtils.qtyAdd(d("1"), d("2"), d("-2"), d("4"))));
        assertEquals("-1/4", f(PlatformUtils.qtySub(d("3"), d("4"), d("1"), d("2"))));
        // A zero in either argument gives 0/1, and no division takes place.
        assertEquals("0/1", f(PlatformUtils.getDivideComQty(d("3"), d("0"))));
        assertEquals("0/1", f(PlatformUtils.getDivideComQty(d("0"), d("5"))));
        // Whole numbers get done 1, even beyond int range, and 1E-7 becomes 1 over ten million.
        assertEquals("2/1", f(PlatformUtils.convertToFraction(d("2"))));
        assertEquals("3000000000/1", f(PlatformUtils.convertToFraction(d("3000000000"))));
        assertEquals("1/10000000", f(PlatformUtils.convertToFraction(d("1E-7"))));
        // Trailing zeros are ignored, so 2.00 counts as a whole number.
        assertTrue(PlatformUtils.isIntBigdecimal(d("2.00")));
        assertFalse(PlatformUtils.isIntBigdecimal(d("2.5")));
        // A zero second argument returns the first, just as gcd(7, 0) is 7.
        assertEquals(0, d("7").compareTo(PlatformUtils.getCom(d("7"), d("0"))));
    }

    // P2
    @Test
    void comparesAndNullChecks() {
        Date t = new Date(1718000000000L);
        // Times less than a second apart count as equal: 999 ms later is the same, 1000 ms later
        // differs.
        assertFalse(PlatformUtils.isDiffDate(t, new Date(t.getTime() + 999)));
        assertTrue(PlatformUtils.isDiffDate(t, new Date(t.getTime() + 1000)));
        // One null side differs while two nulls are equal, and the string check follows the same
        // rule.
        assertTrue(PlatformUtils.isDiffDate(null, t));
        assertFalse(PlatformUtils.isDiffDate(null, null));
        assertTrue(PlatformUtils.isDiffBoolean(true, false));
        assertFalse(PlatformUtils.isDiffBoolean(false, false));
        assertTrue(PlatformUtils.isDiffString("a", null));
        assertFalse(PlatformUtils.isDiffString(null, null));
        assertFalse(PlatformUtils.isDiffString("a", "a"));
        DynamicObject m = TestData.save("bd_material", "number", "M1");
        // A null and an unsaved object do not differ, a saved object and null do, and a saved
        // object and the copy that find returns do not.
        assertFalse(PlatformUtils.isDiffDynamicObject(null, TestData.create("bd_material")));
        assertTrue(PlatformUtils.isDiffDynamicObject(m, null));
        assertFalse(PlatformUtils.isDiffDynamicObject(m, MemoryStore.find("bd_material", m.getLong("id"))));
        // The isNull checks treat empty containers the same as null ones.
        assertTrue(PlatformUtils.isNullJsonObject(new JSONObject()));
        assertTrue(PlatformUtils.isNullSet(null));
        assertTrue(PlatformUtils.isNullList(new ArrayList<>()));
        // isNullLong counts 0 as null.
        assertTrue(PlatformUtils.isNullLong(0L));
        assertFalse(PlatformUtils.isNullLong(5L));
        assertTrue(PlatformUtils.isNullString(""));
        // An empty query result and an empty DataSet both count as null; a DataSet over all
        // materials does not, because the material saved above is in it.
        assertTrue(PlatformUtils.isNullCollection(QueryServiceHelper.query("bd_material", "id", new QFilter[] {
            new QFilter("number", "=", "none") })));
        assertTrue(PlatformUtils.isNullDataSet(QueryServiceHelper.queryDataSet("k", "bd_material", "id", new QFilter[] {
            new QFilter("number", "=", "none") }, null)));
        assertFalse(PlatformUtils.isNullDataSet(QueryServiceHelper.queryDataSet("k", "bd_material", "id", null, null)));
    }

    @Test
    void mapReadsFollowTheValueTypes() {
        Map<String, Object> m = new HashMap<>();
        m.put("i", 5);
        m.put("l", 6L);
        m.put("s", "7");
        m.put("x", "1.5");
        m.put("dec", d("1.5"));
        m.put("zero", "0");
        m.put("blank", "");
        m.put("b", true);
        // getLongValue gives 0 for a missing key and converts Integer, Long and digit strings, but
        // "1.5" throws.
        assertEquals(0L, PlatformUtils.getLongValue(m, "none"));
        assertEquals(5L, PlatformUtils.getLongValue(m, "i"));
        assertEquals(6L, PlatformUtils.getLongValue(m, "l"));
        assertEquals(7L, PlatformUtils.getLongValue(m, "s"));
        assertThrows(NumberFormatException.class, () -> PlatformUtils.getLongValue(m, "x"));
        assertEquals(0, PlatformUtils.getIntValue(m, "none"));
        assertEquals(7, PlatformUtils.getIntValue(m, "s"));
        // getBigDecimalValue gives ZERO for a missing key, converts an Integer and returns a
        // BigDecimal as is, but a Long under the key throws ClassCastException.
        assertEquals(BigDecimal.ZERO, PlatformUtils.getBigDecimalValue(m, "none"));
        assertEquals(d("5"), PlatformUtils.getBigDecimalValue(m, "i"));
        assertEquals(d("1.5"), PlatformUtils.getBigDecimalValue(m, "dec"));
        assertThrows(ClassCastException.class, () -> PlatformUtils.getBigDecimalValue(m, "l"));
        assertNull(PlatformUtils.getDateValue(m, "none"));
        // A Long is read as epoch milliseconds, so 6L becomes the Date 6 ms after the epoch.
        assertEquals(new Date(6L), PlatformUtils.getDateValue(m, "l"));
        assertEquals("", PlatformUtils.getStringValue(m, "none"));
        assertEquals("5", PlatformUtils.getStringValue(m, "i"));
        // getBooleanValue treats a missing key, "0" and "" as false and a Boolean as itself, but
        // throws on the string "7".
        assertFalse(PlatformUtils.getBooleanValue(m, "none"));
        assertFalse(PlatformUtils.getBooleanValue(m, "zero"));
        assertFalse(PlatformUtils.getBooleanValue(m, "blank"));
        assertTrue(PlatformUtils.getBooleanValue(m, "b"));
        assertThrows(ClassCastException.class, () -> PlatformUtils.getBooleanValue(m, "s"));
    }

    @Test
    void parsingAndKeys() {
        // Brackets, spaces and empty items are dropped, so "[1, 2,,3]" gives 1, 2 and 3; the list
        // form keeps order and duplicates.
        assertEquals(set(1L, 2L, 3L), PlatformUtils.ParseStringToLongSet("[1, 2,,3]"));
        assertEquals(Arrays.asList(3L, 1L, 3L), PlatformUtils.ParseStringToLongList("[3, 1,3]"));
        assertEquals(set("a", "b"), PlatformUtils.ParseStringToSet("[a, b,]"));
        // Null or empty text gives an empty collection, while ParseLongToStringSet returns null
        // for a null set.
        assertTrue(PlatformUtils.ParseStringToLongSet(null).isEmpty());
        assertTrue(PlatformUtils.ParseStringToLongList("").isEmpty());
        assertTrue(PlatformUtils.ParseStringToSet(null).isEmpty());
        assertEquals(set("1", "2"), PlatformUtils.ParseLongToStringSet(set(1L, 2L)));
        assertNull(PlatformUtils.ParseLongToStringSet(null));
        // Repeats are dropped, and an Integer element throws ClassCastException.
        assertEquals(set(1L, 2L), PlatformUtils.ListToSet(Arrays.asList((Object) 1L, 2L, 1L)));
        assertThrows(ClassCastException.class, () -> PlatformUtils.ListToSet(Arrays.asList((Object) 1)));
        // Numbers and numeric strings in the JSON array convert alike, and the repeated 1 is
        // dropped.
        assertEquals(set(1L, 2L), PlatformUtils.jsonArrayToSet(JSONArray.parseArray("[1,\"2\",1]")));
        // Parts are joined with underscores and a null is written as empty, so 1001 and null give
        // "1001_".
        assertEquals("1001_", PlatformUtils.getUnionString(1001L, null));
        assertEquals("1_A__2", PlatformUtils.getUnionString(1, "A", null, 2));
        // getEcoBomId reads the text before the first underscore as a Long, and getGroupNo returns
        // what follows it, or the whole text when there is no underscore; with no underscore,
        // getEcoBomId throws.
        assertEquals(1001L, PlatformUtils.getEcoBomId("1001_A_2"));
        assertEquals("A_2", PlatformUtils.getGroupNo("1001_A_2"));
        assertEquals("A", PlatformUtils.getGroupNo("A"));
        assertThrows(StringIndexOutOfBoundsException.class, () -> PlatformUtils.getEcoBomId("A"));
        Map<String, Object> ret = new HashMap<>();
        List<Object> ids = new ArrayList<>(Arrays.asList(1L));
        ret.put("list", ids);
        ret.put("json", JSONArray.parseArray("[4,5]"));
        ret.put("text", "4,5");
        // A stored List is returned as the same object, a JSON array is converted, and text, a
        // missing key or a null map give an empty list.
        assertSame(ids, PlatformUtils.getPkIdsFromMap(ret, "list"));
        assertEquals(Arrays.asList(4, 5), PlatformUtils.getPkIdsFromMap(ret, "json"));
        assertTrue(PlatformUtils.getPkIdsFromMap(ret, "text").isEmpty());
        assertTrue(PlatformUtils.getPkIdsFromMap(ret, "none").isEmpty());
        assertTrue(PlatformUtils.getPkIdsFromMap(null, "list").isEmpty());
        // An empty map gives 0, and a map with one entry gives that entry's value.
        assertEquals(0L, PlatformUtils.getFirstLongValueFromMap(new HashMap<>()));
        assertEquals(9L, PlatformUtils.getFirstLongValueFromMap(java.util.Collections.singletonMap(1L, 9L)));
    }

    @Test
    void datesListsIdsAndCsv() {
        Date t = new Date(1718000000000L);
        // addDay adds 86400000 ms per day and addSecond adds 1000 ms per second; a null date comes
        // back null.
        assertEquals(new Date(t.getTime() + 86400000L), PlatformUtils.addDay(t, 1));
        assertEquals(new Date(t.getTime() + 5000L), PlatformUtils.addSecond(t, 5));
        assertNull(PlatformUtils.addDay(null, 1));
        assertNull(PlatformUtils.addSecond(null, 1));
        Date later = new Date(t.getTime() + 1);
        Date same = new Date(t.getTime());
        // getMaxDate and getMinDate return one of the Date objects passed in, and on a tie the
        // first argument is the one returned.
        assertSame(later, PlatformUtils.getMaxDate(t, later));
        assertSame(t, PlatformUtils.getMinDate(t, later));
        assertSame(same, PlatformUtils.getMaxDate(same, t));
        assertSame(same, PlatformUtils.getMinDate(same, t));
        DynamicObject a = TestData.save("bd_material", "number", "A");
        DynamicObject unsaved = TestData.create("bd_material");
        DynamicObject noKey = new DynamicObject(new DynamicObjectType("nokey")); // its key is null
        List<DynamicObject> list = new ArrayList<>();
        // The stored copy of a is skipped because an object with its id is already in the list,
        // while the unsaved object is added both times.
        PlatformUtils.addList(list, noKey);
        PlatformUtils.addList(list, unsaved);
        PlatformUtils.addList(list, a);
        PlatformUtils.addList(list, MemoryStore.find("bd_material", a.getLong("id")));
        PlatformUtils.addList(list, unsaved);
        assertEquals(Arrays.asList(noKey, unsaved, a, unsaved), list);
        // getDynamicObjectId returns the saved id, and 0 for null.
        assertEquals(a.getLong("id"), PlatformUtils.getDynamicObjectId(a));
        assertEquals(0L, PlatformUtils.getDynamicObjectId(null));
        // A tab is put before text that starts with = and before a quoted value that starts with
        // "@. An unclosed "@x, text with = inside, empty text and null all come back unchanged.
        assertEquals("\t=1+1", PlatformUtils.excelCSVChar("=1+1"));
        assertEquals("\t\"@x\"", PlatformUtils.excelCSVChar("\"@x\""));
        assertEquals("\"@x", PlatformUtils.excelCSVChar("\"@x"));
        assertEquals("a=b", PlatformUtils.excelCSVChar("a=b"));
        assertEquals("", PlatformUtils.excelCSVChar(""));
        assertNull(PlatformUtils.excelCSVChar(null));
    }

    @Test
    void copiesASchemaObjectPropertyByProperty() {
        DynamicObject org = TestData.save("bos_org", "number", "O1");
        DynamicObject src = TestData.create("bd_material", "number", "M1", "name", "Bolt", "createorg", org,
            "isuseauxpty", true);
        TestData.row(src, "auxptyentry", "isaffectplan", true);
        MemoryStore.save("bd_material", src);
        // Properties are copied one by one: the copy gets the same pk and plain values, but the
        // referenced org and the entry collection are the same objects as in the source.
        DynamicObject copy = PlatformUtils.copyDynamicObject(src);
        assertNotSame(src, copy);
        assertEquals(src.getPkValue(), copy.getPkValue());
        assertEquals("M1", copy.getString("number"));
        assertEquals("Bolt", copy.getString("name"));
        assertSame(org, copy.getDynamicObject("createorg"));
        assertTrue(copy.getBoolean("isuseauxpty"));
        assertSame(src.getDynamicObjectCollection("auxptyentry"), copy.getDynamicObjectCollection("auxptyentry"));
        assertNull(PlatformUtils.copyDynamicObject(null));
    }

    // P3
    @Test
    void encodeThenDecode() {
        Map<String, Object> m = new HashMap<>();
        m.put("ids", new ArrayList<>(Arrays.asList(1L, 2L)));
        m.put("name", "BOM");
        // A map holding a list and a string comes back equal after encode and then decode.
        assertEquals(m, PlatformUtils.decode(PlatformUtils.encode(m)));
        assertEquals("text", PlatformUtils.decodeToString(PlatformUtils.encode("text")));
    }

    @Test
    void encodeAndDecodeEdges() {
        // null encodes to zero bytes, and both zero bytes and null decode to null. decodeToString
        // gives "" for null, but null for empty bytes or for an encoded value that is not a
        // string.
        assertEquals(0, PlatformUtils.encode(null).length);
        assertNull(PlatformUtils.decode(PlatformUtils.encode(null)));
        assertNull(PlatformUtils.decode(null));
        assertEquals("", PlatformUtils.decodeToString(null));
        assertNull(PlatformUtils.decodeToString(new byte[0]));
        assertNull(PlatformUtils.decodeToString(PlatformUtils.encode(5)));
        // Bytes that are not in the encoded format throw a RuntimeException whose cause is the
        // IOException.
        RuntimeException e = assertThrows(RuntimeException.class, () -> PlatformUtils.decode("not gzip".getBytes()));
        assertTrue(e.getCause() instanceof IOException);
    }

    // P4
    @Test
    void errorMessageOfARefusedSave() {
        TestData.save("bd_material", "number", "M1");
        // Saving a second material with the number M1 is refused, and getErrorMsg returns the
        // error list in list form.
        OperationResult r = OperationServiceHelper.executeOperate("save", "bd_material",
            new DynamicObject[] { TestData.create("bd_material", "number", "M1") }, OperateOption.create());
        assertEquals("[number M1 already exists.]", PlatformUtils.getErrorMsg(r));
    }

    @Test
    void errorMessageFallsBackInOrder() {
        // The expected fallback order is: validation error texts, then the list of all error info,
        // then the message, then the interaction context, then the result's toString. A successful
        // result gives "" unless it has an interaction context.
        OperationResult r = new OperationResult();
        r.setSuccess(false);
        r.setMessage("failed");
        r.setInteractionContext(new InteractionContext("confirm?"));
        ValidateResult v = new ValidateResult();
        v.getAllErrorInfo().add(new OperateErrorInfo("a;"));
        v.getAllErrorInfo().add(new OperateErrorInfo("b"));
        r.getValidateResult().getValidateErrors().add(v);
        r.getAllErrorInfo().add(new OperateErrorInfo("x"));
        // "a;" and "b" are joined with nothing between them, giving a;b, and x is not used while
        // validation errors exist.
        assertEquals("a;b", PlatformUtils.getErrorMsg(r));
        r.getValidateResult().getValidateErrors().clear();
        r.getAllErrorInfo().add(new OperateErrorInfo("y"));
        assertEquals("[x, y]", PlatformUtils.getErrorMsg(r));
        r.getAllErrorInfo().clear();
        assertEquals("failed", PlatformUtils.getErrorMsg(r));
        r.setMessage(null);
        assertEquals("confirm?", PlatformUtils.getErrorMsg(r));
        r.setInteractionContext(null);
        assertEquals(r.toString(), PlatformUtils.getErrorMsg(r));
        r.setSuccess(true);
        r.setMessage("done");
        assertEquals("", PlatformUtils.getErrorMsg(r));
        r.setInteractionContext(new InteractionContext("confirm?"));
        assertEquals("confirm?", PlatformUtils.getErrorMsg(r));
        // getSimpleExceptionString gives the message when there is one and otherwise a text that
        // starts with the class name; getExceptionString starts with the class, then the message.
        assertEquals("boom", PlatformUtils.getSimpleExceptionString(new IllegalStateException("boom")));
        assertTrue(PlatformUtils.getSimpleExceptionString(new IllegalStateException())
            .startsWith("java.lang.IllegalStateException\n"));
        assertTrue(PlatformUtils.getExceptionString(new IllegalStateException("boom"))
            .startsWith("java.lang.IllegalStateException: boom\n"));
    }

    // P5
    @Test
    void savedFilterConditionSelectsMatchingRecords() {
        DynamicObject a = TestData.save("bd_material", "number", "M1", "enable", "1");
        TestData.save("bd_material", "number", "M2", "enable", "0");
        DynamicObject c = TestData.save("bd_material", "number", "X3", "enable", "0");
        // The third row's or logic adds X3 to what the first two rows, joined with and, select; M2
        // fails enable = 1.
        String json = "{\"filterRow\":[{\"fieldName\":\"number\",\"compareType\":\"like\",\"value\":\"M%\"},"
            + "{\"fieldName\":\"enable\",\"compareType\":\"=\",\"value\":\"1\"},"
            + "{\"fieldName\":\"number\",\"compareType\":\"=\",\"value\":\"X3\",\"logic\":\"or\"}]}";
        QFilter filter = PlatformUtils.getQFilter(json, "bd_material");
        List<Long> ids = new ArrayList<>();
        for (DynamicObject row : QueryServiceHelper.query("bd_material", "id", new QFilter[] { filter })) {
            ids.add(row.getLong("id"));
        }
        // The ids are expected in save order.
        assertEquals(Arrays.asList(a.getLong("id"), c.getLong("id")), ids);
    }

    // P6
    @Test
    void platformCallsAnswerFromSavedData() {
        ReportView view = new ReportView();
        // The bill opens in a new main tab with the given pk and status.
        PlatformUtils.openBillInfoShowPage("pdm_bom_eco", 7L, view, OperationStatus.VIEW);
        BillShowParameter p = view.getShownParameter();
        assertEquals("pdm_bom_eco", p.getFormId());
        assertEquals(7L, p.getPkId());
        assertEquals(ShowType.MainNewTabPage, p.getOpenStyle().getShowType());
        assertEquals(OperationStatus.VIEW, p.getStatus());

        long eco = TestData.save("pdm_bom_eco", "billno", "ECO1").getLong("id");
        // checkBillExist finds the id among the saved pdm_bom_eco bills, and an unknown id gives
        // false.
        assertTrue(PlatformUtils.checkBillExist(eco));
        assertFalse(PlatformUtils.checkBillExist(eco + 1));

        long o1 = TestData.save("bos_org", "number", "O1").getLong("id");
        long o2 = TestData.save("bos_org", "number", "O2").getLong("id");
        // Only rows for user 1, app pdm, pdm_bom_eco and view count, and the org ids come back in
        // save order, o2 first.
        TestData.save("bos_permorg", "user", 1L, "appid", "pdm", "entitynum", "pdm_bom_eco", "permitem", "view", "org", o2);
        TestData.save("bos_permorg", "user", 1L, "appid", "pdm", "entitynum", "pdm_bom_eco", "permitem", "view", "org", o1);
        TestData.save("bos_permorg", "user", 2L, "appid", "pdm", "entitynum", "pdm_bom_eco", "permitem", "view", "org", o1);
        TestData.save("bos_permorg", "user", 1L, "appid", "pdm", "entitynum", "pdm_route", "permitem", "view", "org", o1);
        assertEquals(Arrays.asList(o2, o1), PlatformUtils.getMyPermissOrgUnit(1L, "pdm", "pdm_bom_eco", "view"));

        // isStop is true only when the page cache holds "1" under opProgressStop; "0", or a page
        // with no entry, gives false.
        new PageCache("p1").put("opProgressStop", "1");
        new PageCache("p2").put("opProgressStop", "0");
        assertTrue(PlatformUtils.isStop("p1"));
        assertFalse(PlatformUtils.isStop("p2"));
        assertFalse(PlatformUtils.isStop("p3"));

        // The id in the download text becomes the key TempFileCheckId:tf-9, and under it the
        // entity, app and permission item are cached as JSON.
        PlatformUtils.addFilePermission("http://h/tempfile/download.do?configKey=k&id=tf-9", "pdm", "pdm_bom_eco", "47");
        String json = CacheFactory.getCommonCacheFactory().getDistributeSessionlessCache("", true).get("TempFileCheckId:tf-9");
        Map<String, Object> expected = new HashMap<>();
        expected.put("entityNum", "pdm_bom_eco");
        expected.put("appId", "pdm");
        expected.put("permissionItemId", "47");
        assertEquals(expected, JSON.parseObject(json));

        // Only the ECN_DisableGroupNo parameter counts; another key set to true leaves
        // isDisableGroupNo false.
        TestData.save("pdm_paramset", "paramkey", "ECN_Other", "paramvalue", true);
        assertFalse(PlatformUtils.isDisableGroupNo());
        TestData.save("pdm_paramset", "paramkey", "ECN_DisableGroupNo", "paramvalue", true);
        assertTrue(PlatformUtils.isDisableGroupNo());
    }
}
