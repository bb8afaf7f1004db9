// Stand-in for the host platform's PermissionServiceHelper: permitted orgs, read from saved bos_permorg rows.
package kd.bos.servicehelper.permission;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.QueryServiceHelper;

public class PermissionServiceHelper {

    public static List<Long> getAllPermissionOrgs(Long userId, String appId, String entityNum, String permItemId) {
        QFilter[] filters = new QFilter[] { new QFilter("user", "=", userId), new QFilter("appid", "=", appId),
                new QFilter("entitynum", "=", entityNum), new QFilter("permitem", "=", permItemId) };
        Set<Long> orgs = new LinkedHashSet<>();
        for (DynamicObject row : QueryServiceHelper.query("bos_permorg", "org", filters)) {
            orgs.add(row.getLong("org"));
        }
        return new ArrayList<>(orgs);
    }
}
