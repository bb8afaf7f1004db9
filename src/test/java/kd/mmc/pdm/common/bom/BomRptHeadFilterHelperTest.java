/*
 * Tests how BomRptHeadFilterHelper.setHeadFilter narrows a report DataSet of change-bill entry
 * rows using the head filters of a ReportQueryParam. Each test saves three entry rows of one
 * pdm_bom_eco bill, queries them with fixed select aliases, applies the filters and compares the
 * seq values that remain, in order. The checks cover a date column, basedata columns looked up by
 * number or name through the map that buildDefaultBaseDataMap fills, number columns given as text,
 * and filters that match no column.
 */
package kd.mmc.pdm.common.bom;

import static org.junit.jupiter.api.Assertions.*;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import kd.bos.algo.DataSet;
import kd.bos.algo.Row;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.entity.report.ReportQueryParam;
import kd.bos.orm.MemoryStore;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.QueryServiceHelper;
import kd.mmc.pdm.common.TestData;

class BomRptHeadFilterHelperTest {
    /**
     * The aliases give the DataSet the column names the filters use. entrymaterialid is selected
     * twice, once as entrymaterialname, so a filter on the name column still compares material
     * ids.
     */
    private static final String SELECT = "billno, pentry.seq seq, pentry.entrymaterialid entrymaterialid,"
        + " pentry.entrymaterialid entrymaterialname, pentry.acttime acttime, pentry.entryqty qty,"
        + " pentry.entrybomentryid bomentryid, pentry.entryversion.srcbillid srcbillid";

    /** Rows 1..3: Bolt on 03-05 10:00 in a version, Nut at 03-06 00:00, no material on 03-04 23:00. */
    @BeforeEach
    void saveRows() throws ParseException {
        // Clearing the store first keeps these three rows the only data, so seq values 1 to 3 stay
        // predictable.
        MemoryStore.clear();
        DynamicObject bolt = TestData.save("bd_material", "number", "M1", "name", "Bolt");
        DynamicObject nut = TestData.save("bd_material", "number", "M2", "name", "Nut");
        DynamicObject version = TestData.save("bd_bomversion_new", "number", "V1", "srcbillid", 9L);
        DynamicObject eco = TestData.create("pdm_bom_eco", "billno", "E1");
        TestData.row(eco, "pentry", "entryversion", version, "entrymaterialid", bolt, "acttime", date("2024-03-05 10:00"), "entryqty", 3,
            "entrybomentryid", 7L);
        TestData.row(eco, "pentry", "entrymaterialid", nut, "acttime", date("2024-03-06 00:00"), "entryqty", 1,
            "entrybomentryid", 8L);
        // The third row has no material and reuses bomentryid 7; the null and number tests rely on
        // both facts.
        TestData.row(eco, "pentry", "acttime", date("2024-03-04 23:00"), "entryqty", 5, "entrybomentryid", 7L);
        MemoryStore.save("pdm_bom_eco", eco);
    }

    private static Date date(String s) throws ParseException {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(s);
    }

    private static List<Integer> seqs(Map<String, String> map, QFilter... filters) {
        ReportQueryParam param = new ReportQueryParam();
        param.getFilter().setHeadFilters(new ArrayList<>(Arrays.asList(filters)));
        // Ordering by pentry.seq fixes the list order that the assertions compare.
        DataSet src = QueryServiceHelper.queryDataSet("rpt", "pdm_bom_eco", SELECT, null, "pentry.seq");
        List<Integer> out = new ArrayList<>();
        for (Row row : BomRptHeadFilterHelper.setHeadFilter(param, src, map)) {
            out.add(row.getInteger("seq"));
        }
        return out;
    }

    private static List<Integer> seqs(QFilter... filters) {
        Map<String, String> map = new HashMap<>();
        // The default map supplies the lookup entities that basedata filters resolve through.
        BomRptHeadFilterHelper.buildDefaultBaseDataMap(map);
        return seqs(map, filters);
    }

    private static QFilter q(String prop, String cp, Object value) {
        return new QFilter(prop, cp, value);
    }

    @Test
    void headFiltersNarrowTheReportRows() throws ParseException {
        // Only the first two rows are at or after midnight of the middle day; the name filter then
        // leaves only the Bolt row.
        assertEquals(Arrays.asList(1, 2), seqs(q("acttime", ">=", date("2024-03-05 00:00"))));
        assertEquals(Arrays.asList(1), seqs(q("acttime", ">=", date("2024-03-05 00:00")),
            q("entrymaterialname", "=", "Bolt")));
    }

    @Test
    void timestampEqualsADateStringMeansThatDay() {
        // A timestamp compared with a plain day string matches the whole day: row 1 at 10:00
        // matches its own day, and row 2 at exactly midnight matches the next day.
        assertEquals(Arrays.asList(1), seqs(q("acttime", "=", "2024-03-05")));
        assertEquals(Arrays.asList(2), seqs(q("acttime", "=", "2024-03-06")));
    }

    @Test
    void basedataColumnsFilterByTheIdsFound() {
        // entrymaterialid is matched by number and entrymaterialname by name, each resolved to
        // material ids through the map; "in" takes a list of numbers.
        assertEquals(Arrays.asList(1), seqs(q("entrymaterialid", "=", "M1")));
        assertEquals(Arrays.asList(2), seqs(q("entrymaterialname", "=", "Nut")));
        assertEquals(Arrays.asList(1, 2), seqs(q("entrymaterialid", "in", Arrays.asList("M1", "M2"))));
        // "is null" keeps only row 3, which has no material, while "is not null" on the name
        // column keeps rows 1 and 2.
        assertEquals(Arrays.asList(3), seqs(q("entrymaterialid", "is null", null)));
        assertEquals(Arrays.asList(1, 2), seqs(q("entrymaterialname", "is not null", null)));
        // srcbillid is read through entryversion, and only row 1 has a version, so "is null" keeps
        // rows 2 and 3; the given value 9 plays no part.
        assertEquals(Arrays.asList(2, 3), seqs(q("srcbillid", "is null", "9")));
        // nothing found gives "in (0)", which keeps the rows without a material
        assertEquals(Arrays.asList(3), seqs(q("entrymaterialid", "=", "M9")));
        // nests are re-added with "and" on the lookup field, whatever their own op
        assertEquals(Arrays.asList(3), seqs(q("entrymaterialid", "=", "M1").or(q("entrymaterialid", "=", "M2"))));
        // M% matches both M1 and M2, and the nested <> M2 removes Nut, leaving row 1.
        assertEquals(Arrays.asList(1), seqs(q("entrymaterialid", "like", "M%").and(q("entrymaterialid", "<>", "M2"))));
        // without a lookup field the number is used
        assertEquals(Arrays.asList(2), seqs(Collections.singletonMap("entrymaterialid_entity", "bd_material"),
            q("entrymaterialid", "=", "M2")));
    }

    @Test
    void numberColumnsTakeTextValues() {
        // Text values are compared as numbers, and the column name matches regardless of case: QTY
        // > 2 keeps the rows with 3 and 5 and drops the row with 1.
        assertEquals(Arrays.asList(1, 3), seqs(q("QTY", ">", "2")));
        // bomentryid 7 is shared by rows 1 and 3.
        assertEquals(Arrays.asList(1, 3), seqs(q("bomentryid", "=", "7")));
        assertEquals(Arrays.asList(2, 3), seqs(q("seq", ">=", "2")));
        // All filters apply together: billno E1 matches every row, and qty < 2 then leaves only
        // row 2.
        assertEquals(Arrays.asList(2), seqs(q("billno", "=", "E1"), q("qty", "<", "2")));
        // Text that is not a number makes the filter throw instead of matching nothing.
        assertThrows(NumberFormatException.class, () -> seqs(q("qty", ">", "two")));
    }

    @Test
    void filtersOnOtherColumnsAreIgnored() {
        // A name that matches no column, or an empty name, leaves all three rows.
        assertEquals(Arrays.asList(1, 2, 3), seqs(q("nosuch", "=", "x"), q("", "=", "x")));
        ReportQueryParam param = new ReportQueryParam();
        DataSet src = QueryServiceHelper.queryDataSet("rpt", "pdm_bom_eco", SELECT, null, null);
        // With no head filters, or with a null list, the same DataSet instance comes back.
        assertSame(src, BomRptHeadFilterHelper.setHeadFilter(param, src, new HashMap<>()));
        param.getFilter().setHeadFilters(null);
        assertSame(src, BomRptHeadFilterHelper.setHeadFilter(param, src, new HashMap<>()));
    }
}
