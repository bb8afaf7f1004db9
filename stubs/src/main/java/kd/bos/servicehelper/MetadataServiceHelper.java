// Stand-in for the host platform's metadata service: builds entity types from metadata/<entity>.json resources.
package kd.bos.servicehelper;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;
import java.util.Scanner;
import java.util.concurrent.ConcurrentHashMap;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import kd.bos.dataentity.metadata.dynamicobject.DynamicObjectType;
import kd.bos.dataentity.metadata.dynamicobject.DynamicProperty;
import kd.bos.entity.MainEntityType;
import kd.bos.entity.property.EntryProp;
import kd.bos.entity.property.MulBasedataProp;

public class MetadataServiceHelper {
    private static final Map<String, MainEntityType> TYPES = new ConcurrentHashMap<>();

    public static MainEntityType getDataEntityType(String entityNumber) {
        return TYPES.computeIfAbsent(entityNumber, MetadataServiceHelper::load);
    }

    private static MainEntityType load(String entityNumber) {
        String res = "metadata/" + entityNumber + ".json";
        try (InputStream in = MetadataServiceHelper.class.getClassLoader().getResourceAsStream(res)) {
            if (in == null) {
                throw new IllegalArgumentException("no metadata for entity " + entityNumber);
            }
            JSONObject json = JSON.parseObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
            MainEntityType type = new MainEntityType(entityNumber);
            fill(type, json.getJSONObject("fields"), false);
            if (json.containsKey("view")) {
                type.setView(json.getJSONObject("view"));
            }
            return type;
        } catch (IOException e) {
            throw new IllegalStateException(res, e);
        }
    }

    private static void fill(DynamicObjectType type, JSONObject fields, boolean row) {
        type.getProperties().add(new DynamicProperty("id", "long", null, "id", "id", null));
        if (row) {
            type.getProperties().add(new DynamicProperty("seq", "int", null, "seq", "seq", null));
        }
        for (String name : fields.keySet()) {
            Object def = fields.get(name);
            JSONObject spec = def instanceof JSONObject ? (JSONObject) def : new JSONObject();
            String kind = def instanceof JSONObject ? spec.getString("kind") : (String) def;
            String ref = null;
            int colon = kind.indexOf(':');
            if (colon > 0) {
                ref = kind.substring(colon + 1);
                kind = kind.substring(0, colon);
            }
            String alias = spec.containsKey("alias") ? spec.getString("alias") : name;
            Object displayName = spec.containsKey("displayName") ? spec.get("displayName") : name;
            if ("entry".equals(kind)) {
                DynamicObjectType item = new DynamicObjectType(name);
                fill(item, spec.getJSONObject("fields"), true);
                type.getProperties().add(new EntryProp(name, alias, displayName, item));
            } else if ("mulbasedata".equals(kind)) {
                DynamicObjectType item = new DynamicObjectType(name);
                item.getProperties().add(new DynamicProperty("id", "long", null, "id", "id", null));
                item.getProperties().add(new DynamicProperty("fbasedataid", "ref", ref, "fbasedataid", "fbasedataid", null));
                type.getProperties().add(new MulBasedataProp(name, ref, alias, displayName, item));
            } else {
                type.getProperties().add(new DynamicProperty(name, kind, ref, alias, displayName, null));
            }
        }
    }
}
