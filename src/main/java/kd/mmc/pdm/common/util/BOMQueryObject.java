/*
 * Mutable record of one BOM component entry as used for quantity queries. It holds the component
 * and its parent material with their attributes, the unit, usage type, quantity pairs, scrap
 * values, validity dates, the step rows in qtyentry, and ids that link it to its BOM, its entry
 * and its parent entry. The accessors only read and write fields; nothing is computed or
 * validated. Ids mix primitive long, which reads 0 when unset, and boxed Long, which reads null,
 * so callers must check each kind in its own way.
 */
package kd.mmc.pdm.common.util;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

import kd.mmc.pdm.common.objectbeen.StepEntryObj;

/**
 * BOM用量查询对象：BOM组件分录的用量、属性及父项信息
 */
public class BOMQueryObject {

    /**
     * Primitive long, so it reads 0 when never set.
     */
    private long mater;
    /**
     * Attribute codes are kept as raw strings, and this class does not map them to any enum.
     */
    private String materattr;
    private long unit;
    /**
     * Stored as a raw string code, with no mapping to an enum in this class.
     */
    private String usagetype;
    /**
     * Held as separate values with no division here, so a zero in either one is kept without
     * error.
     */
    private BigDecimal mole;
    private BigDecimal deno;
    private long parentmater;
    private String parentmaterattr;
    /**
     * Scrap inputs are stored exactly as set and are null until then.
     */
    private BigDecimal fixscrap;
    private BigDecimal scraprate;
    private String remark;
    /**
     * Primitive ids, so they read 0 until set.
     */
    private long bomversion;
    private long auxpty;
    /**
     * The list reference itself is stored and returned, so changes made through either the
     * caller's reference or this getter show in the other.
     */
    private List<StepEntryObj> qtyentry;
    /**
     * Boxed ids, so they are null until set, unlike the primitive longs above.
     */
    private Long parententryId;
    private Long entryId;
    private Long bomId;
    private Long bomEntryId;
    /**
     * The Date references are held as given, so a caller that later changes one of those Date
     * objects also changes what this object returns.
     */
    private Date validdate;
    private Date invaliddate;
    /**
     * Reads false until set.
     */
    private boolean jumplevel;
    /**
     * A second pair beside mole/deno; the two pairs are held independently and never combined
     * here.
     */
    private BigDecimal qtymole;
    private BigDecimal qtydeno;
    /**
     * Plain string id, kept apart from the numeric ids.
     */
    private String longId;
    /**
     * replacePlanId reads 0 until set, whatever replace holds; the two fields are not kept in
     * step.
     */
    private boolean replace;
    private long replacePlanId;

    public long getMater() {
        return mater;
    }

    public void setMater(long mater) {
        this.mater = mater;
    }

    public String getMaterattr() {
        return materattr;
    }

    public void setMaterattr(String materattr) {
        this.materattr = materattr;
    }

    public long getUnit() {
        return unit;
    }

    public void setUnit(long unit) {
        this.unit = unit;
    }

    public String getUsagetype() {
        return usagetype;
    }

    public void setUsagetype(String usagetype) {
        this.usagetype = usagetype;
    }

    public BigDecimal getMole() {
        return mole;
    }

    public void setMole(BigDecimal mole) {
        this.mole = mole;
    }

    public BigDecimal getDeno() {
        return deno;
    }

    public void setDeno(BigDecimal deno) {
        this.deno = deno;
    }

    public long getParentmater() {
        return parentmater;
    }

    public void setParentmater(long parentmater) {
        this.parentmater = parentmater;
    }

    public String getParentmaterattr() {
        return parentmaterattr;
    }

    public void setParentmaterattr(String parentmaterattr) {
        this.parentmaterattr = parentmaterattr;
    }

    public BigDecimal getFixscrap() {
        return fixscrap;
    }

    public void setFixscrap(BigDecimal fixscrap) {
        this.fixscrap = fixscrap;
    }

    public BigDecimal getScraprate() {
        return scraprate;
    }

    public void setScraprate(BigDecimal scraprate) {
        this.scraprate = scraprate;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public long getBomversion() {
        return bomversion;
    }

    public void setBomversion(long bomversion) {
        this.bomversion = bomversion;
    }

    public long getAuxpty() {
        return auxpty;
    }

    public void setAuxpty(long auxpty) {
        this.auxpty = auxpty;
    }

    public List<StepEntryObj> getQtyentry() {
        return qtyentry;
    }

    public void setQtyentry(List<StepEntryObj> qtyentry) {
        this.qtyentry = qtyentry;
    }

    public Long getParententryId() {
        return parententryId;
    }

    public void setParententryId(Long parententryId) {
        this.parententryId = parententryId;
    }

    public Long getEntryId() {
        return entryId;
    }

    public void setEntryId(Long entryId) {
        this.entryId = entryId;
    }

    public Long getBomId() {
        return bomId;
    }

    public void setBomId(Long bomId) {
        this.bomId = bomId;
    }

    public Long getBomEntryId() {
        return bomEntryId;
    }

    public void setBomEntryId(Long bomEntryId) {
        this.bomEntryId = bomEntryId;
    }

    public Date getValiddate() {
        return validdate;
    }

    public void setValiddate(Date validdate) {
        this.validdate = validdate;
    }

    public Date getInvaliddate() {
        return invaliddate;
    }

    public void setInvaliddate(Date invaliddate) {
        this.invaliddate = invaliddate;
    }

    public boolean isJumplevel() {
        return jumplevel;
    }

    public void setJumplevel(boolean jumplevel) {
        this.jumplevel = jumplevel;
    }

    public BigDecimal getQtymole() {
        return qtymole;
    }

    public void setQtymole(BigDecimal qtymole) {
        this.qtymole = qtymole;
    }

    public BigDecimal getQtydeno() {
        return qtydeno;
    }

    public void setQtydeno(BigDecimal qtydeno) {
        this.qtydeno = qtydeno;
    }

    public String getLongId() {
        return longId;
    }

    public void setLongId(String longId) {
        this.longId = longId;
    }

    public boolean isReplace() {
        return replace;
    }

    public void setReplace(boolean replace) {
        this.replace = replace;
    }

    public long getReplacePlanId() {
        return replacePlanId;
    }

    public void setReplacePlanId(long replacePlanId) {
        this.replacePlanId = replacePlanId;
    }
}
