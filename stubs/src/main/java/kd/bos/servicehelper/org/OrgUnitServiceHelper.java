// Stand-in for the host platform's OrgUnitServiceHelper: the org structure, read from saved bos_org_structure rows.
package kd.bos.servicehelper.org;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.QueryServiceHelper;

public class OrgUnitServiceHelper {

    /** Every org in the view. */
    public static List<Long> getAllOrgByViewId(Long viewId, boolean includeDisabled) {
        Set<Long> orgs = new LinkedHashSet<>();
        for (DynamicObject row : QueryServiceHelper.query("bos_org_structure", "org",
                new QFilter[] { new QFilter("view", "=", viewId) })) {
            orgs.add(row.getLong("org"));
        }
        return new ArrayList<>(orgs);
    }

    /** The orgs below the given ones in the view, at any depth, plus the given ones when includeSelf. */
    public static List<Long> getAllSubordinateOrgs(Long viewId, List<Long> orgIds, boolean includeSelf) {
        Set<Long> result = new LinkedHashSet<>();
        if (includeSelf) {
            result.addAll(orgIds);
        }
        Set<Long> seen = new LinkedHashSet<>(orgIds);
        List<Long> level = new ArrayList<>(orgIds);
        while (!level.isEmpty()) {
            List<Long> next = new ArrayList<>();
            for (DynamicObject row : QueryServiceHelper.query("bos_org_structure", "org",
                    new QFilter[] { new QFilter("view", "=", viewId), new QFilter("parent", "in", level) })) {
                Long org = row.getLong("org");
                if (seen.add(org)) {
                    result.add(org);
                    next.add(org);
                }
            }
            level = next;
        }
        return new ArrayList<>(result);
    }
}
