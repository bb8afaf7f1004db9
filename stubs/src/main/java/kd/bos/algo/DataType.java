// Stand-in for the host platform's DataType: the type of a data set column.
package kd.bos.algo;

public final class DataType {
    public static final DataType StringType = new DataType("String");
    public static final DataType LongType = new DataType("Long");
    public static final DataType IntegerType = new DataType("Integer");
    public static final DataType BigDecimalType = new DataType("BigDecimal");
    public static final DataType BooleanType = new DataType("Boolean");
    public static final DataType TimestampType = new DataType("Timestamp");

    private final String name;

    private DataType(String name) {
        this.name = name;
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

    @Override
    public String toString() {
        return name;
    }
}
