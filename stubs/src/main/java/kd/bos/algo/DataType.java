// Stand-in for the host platform's DataType: the type of a data set column.
package kd.bos.algo;

public final class DataType {
    public static final DataType StringType = new DataType();
    public static final DataType LongType = new DataType();
    public static final DataType IntegerType = new DataType();
    public static final DataType BigDecimalType = new DataType();
    public static final DataType BooleanType = new DataType();
    public static final DataType TimestampType = new DataType();

    private DataType() {
    }

    /** The column type of a schema field kind. */
    public static DataType of(String kind) {
        switch (kind) {
        case "long":
        case "ref":
            return LongType;
        case "int":
            return IntegerType;
        case "decimal":
            return BigDecimalType;
        case "boolean":
            return BooleanType;
        case "date":
            return TimestampType;
        default:
            return StringType;
        }
    }
}
