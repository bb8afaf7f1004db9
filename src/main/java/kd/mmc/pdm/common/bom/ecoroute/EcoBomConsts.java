/*
 * Holds the string keys used to read and write the BOM version change document "pdm_ecobom" and
 * the BOM entity "pdm_mftbom" through dynamic-object property access. The nested classes group the
 * field keys by where they live: document head, BOM-line entry "entry", and substitute-material
 * entry "copentry". Several concepts exist in both entries under different keys, such as lead time
 * "acttime" versus "copacttime", so code handling either entry must pick the key from the matching
 * nested class.
 */
package kd.mmc.pdm.common.bom.ecoroute;

/**
 * All members are public static final string literals, so they are inlined at compile time;
 * changing a value here only takes effect in callers once they are recompiled.
 */
public class EcoBomConsts {
   //版本管理单据
    public static final String ENTITY_ECOBOM = "pdm_ecobom";
    //BOM实体
    public static final String ENTITY_MFTBOM = "pdm_mftbom";
    //物料清单分录
    public static final String ENTRY_ENTRY = "entry";
    //替代料分录
    public static final String ENTRY_COPENTRY = "copentry";
    
    //版本管理单据头实体属性
    public static class HEAD{
    	/**
    	 * Primary key of the document head; EcoCommonHelper.getEcoRouteHeadField also lists "id",
    	 * so head-copy exclusions built from that set leave it untouched on the target.
    	 */
    	public static final String ID = "id";
    	//创建组织
        public static final String CREATEORG = "createorg";
        //编码
        public static final String NUMBER = "number";
        //切换版本号
        public static final String VERSION = "version";
        //自动生效
        public static final String CTRLSTRATEGY="ctrlstrategy";
        //状态
        public static final String STATUS="status";
        //数据状态
        public static final String ENABLE="enable";
        //BOM
        public static final String BOMID = "bomid";
    }
    //版本管理单据物料清单分录属性
    public static class ENTRY{
    	//物料清单行变更方式
    	public static final String ENTRYMODE="entrymode";
    	//物料清单行
    	public static final String BOMENTRY="bomentry";
        //物料清单行ID
        public static final String BOMENTRYID="entrybomentryid";
        //提前期/天
        public static final String ACTTIME="acttime";
        //生效日期
        public static final String ENTRYVALIDDATE="entryvaliddate";
        //失效日期
        public static final String ENTRYINVALIDDATE="entryinvaliddate";
        //评估状态
        public static final String ESTIMATESTATUS="estimatestatus";
        //说明
        public static final String ESREMARK="esremark";
        //变更单ID
        public static final String ENTRYECNID="entryecnid";
        //变更单号
        public static final String ENTRYECNNO="entryecnno";
        //替代组
        public static final String ENTRYREPLACEGROUP="entryreplacegroup";
        //替代策略
        public static final String ENTRYREPLACEPLAN="entryreplaceplan";
        //行号
        public static final String ENTRYSEQ="seq";
        //物料
        public static final String ENTRYMATERIALID="entrymaterialid";
        //实体特征类型
        public static final String ENTRYFEATURETYPE="featuretype";
    }
    //版本管理单据替代料分录属性
    public static class COPENTRY{
    	//替代料分录行变更方式
    	public static final String ENTRYMODE="copentrymode";
    	//替代物料
        public static final String COPMATERIALID="copentrymaterialid";
        //新替代料行
        public static final String NEWCOPENTRYID="newcopentryid";
        //旧替代料行
        public static final String OLDCOPENTRYID="oldcopentryid";
        //提前期/天
        public static final String ACTTIME="copacttime";
        //生效日期
        public static final String ENTRYVALIDDATE="copentryvaliddate";
        //失效日期
        public static final String ENTRYINVALIDDATE="copentryinvaliddate";
        //评估状态
        public static final String ESTIMATESTATUS="copestimatestatus";
        //说明
        public static final String ESREMARK="copesremark";
        //变更单号
        public static final String ENTRYECNNO="copentryecnno";
    }
}
