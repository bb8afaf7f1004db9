// Stand-in for the host platform's operation service: "save" stores the objects in the in-memory store.
package kd.bos.servicehelper.operation;

import kd.bos.dataentity.OperateOption;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.entity.operate.result.OperateErrorInfo;
import kd.bos.entity.operate.result.OperationResult;
import kd.bos.orm.MemoryStore;

public class OperationServiceHelper {
    /** Saves the objects; one whose number another record of the entity holds is refused. */
    public static OperationResult executeOperate(String opKey, String entity, DynamicObject[] objs, OperateOption option) {
        // Only "save" is handled, and any other operation key throws, whereas the platform's
        // service runs whatever operation the entity defines, such as submit or audit.
        if (!"save".equals(opKey)) {
            throw new UnsupportedOperationException(opKey);
        }
        OperationResult result = new OperationResult();
        for (DynamicObject obj : objs) {
            String number = obj.containsProperty("number") ? obj.getString("number") : null;
            boolean taken = false;
            for (DynamicObject saved : MemoryStore.records(entity)) {
                taken |= number != null && number.equals(saved.getString("number"))
                        && !saved.getPkValue().equals(obj.getPkValue());
            }
            if (taken) {
                result.setSuccess(false);
                result.getAllErrorInfo().add(new OperateErrorInfo("number " + number + " already exists."));
            } else {
                MemoryStore.save(entity, obj);
                result.getSuccessPkIds().add(obj.getPkValue());
            }
        }
        result.setMessage(result.isSuccess() ? "save succeeded" : "save failed");
        return result;
    }
}
