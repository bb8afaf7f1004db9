// Stand-in for the host platform's FilterBuilder: turns a saved FilterCondition into a QFilter on the entity's fields.
package kd.bos.entity.filter;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import kd.bos.dataentity.metadata.dynamicobject.DynamicObjectType;
import kd.bos.dataentity.metadata.dynamicobject.DynamicProperty;
import kd.bos.entity.MainEntityType;
import kd.bos.exception.KDBizException;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.MetadataServiceHelper;
import kd.bos.servicehelper.user.UserService;

public class FilterBuilder {
    private final MainEntityType entityType;
    private final FilterCondition condition;
    private QFilter qFilter;

    public FilterBuilder(MainEntityType entityType, FilterCondition condition) {
        this.entityType = entityType;
        this.condition = condition;
    }

    /**
     * This stub drops the user service, and buildFilter never reads ignoreUserService, whereas the
     * platform's FilterBuilder keeps the service it is given and uses it when it builds the
     * filter.
     */
    public void setUserService(UserService userService) {
    }

    /**
     * Rows joined by "and" bind tighter than rows joined by "or": a and b or c means (a and b) or c.
     * No rows give a null filter.
     */
    public void buildFilter(boolean ignoreUserService) {
        qFilter = null;
        if (condition == null || condition.getFilterRow() == null) {
            return;
        }
        QFilter group = null;
        List<QFilter> groups = new ArrayList<>();
        for (FilterCondition.FilterRow row : condition.getFilterRow()) {
            QFilter f = toQFilter(row);
            if (group == null) {
                group = f;
            } else if ("or".equalsIgnoreCase(row.getLogic())) {
                groups.add(group);
                group = f;
            } else {
                group.and(f);
            }
        }
        if (group == null) {
            return;
        }
        groups.add(group);
        qFilter = groups.get(0);
        for (int i = 1; i < groups.size(); i++) {
            qFilter.or(groups.get(i));
        }
    }

    public QFilter getQFilter() {
        return qFilter;
    }

    private QFilter toQFilter(FilterCondition.FilterRow row) {
        String cp = row.getCompareType() == null ? "=" : row.getCompareType().trim().toLowerCase();
        String field = row.getFieldName();
        if ("is null".equals(cp) || "is not null".equals(cp)) {
            return new QFilter(field, cp, null);
        }
        String kind = kindOf(entityType, field);
        String text = row.getValue();
        if ("in".equals(cp)) {
            List<Object> values = new ArrayList<>();
            if (text != null) {
                for (String part : text.split(",")) {
                    values.add(convert(kind, part.trim()));
                }
            }
            return new QFilter(field, cp, values);
        }
        if ("like".equals(cp)) {
            String v = text == null ? "" : text;
            return new QFilter(field, cp, v.contains("%") ? v : "%" + v + "%");
        }
        return new QFilter(field, cp, convert(kind, text));
    }

    /** The kind of a field, following dotted paths through refs; a trailing ".id" is a long. */
    private static String kindOf(DynamicObjectType type, String path) {
        int dot = path.indexOf('.');
        String head = dot < 0 ? path : path.substring(0, dot);
        DynamicProperty p = (DynamicProperty) type.getProperties().get(head);
        if (p == null) {
            throw new KDBizException("No field " + head + " in " + type.getName() + ".");
        }
        if (dot < 0) {
            return p.getKind();
        }
        String rest = path.substring(dot + 1);
        if ("id".equals(rest)) {
            return "long";
        }
        DynamicObjectType next = p.getItemType() != null ? p.getItemType()
                : MetadataServiceHelper.getDataEntityType(p.getRefEntity());
        return kindOf(next, rest);
    }

    private static Object convert(String kind, String text) {
        if (text == null) {
            return null;
        }
        switch (kind) {
        case "long":
        case "ref":
        case "mulbasedata":
            return Long.valueOf(text.trim());
        case "int":
            return Integer.valueOf(text.trim());
        case "decimal":
            return new BigDecimal(text.trim());
        case "boolean":
            return "1".equals(text.trim()) || "true".equalsIgnoreCase(text.trim());
        case "date":
            return parseDate(text.trim());
        default:
            return text;
        }
    }

    private static Object parseDate(String text) {
        String pattern = text.length() > 10 ? "yyyy-MM-dd HH:mm:ss" : "yyyy-MM-dd";
        try {
            return new SimpleDateFormat(pattern).parse(text);
        } catch (ParseException e) {
            throw new KDBizException("Bad date " + text + ".");
        }
    }
}
