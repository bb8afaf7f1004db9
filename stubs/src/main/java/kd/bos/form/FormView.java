// Stand-in for the host platform's form view: a plain IFormView holding a model, its controls and the locked fields.
package kd.bos.form;

import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import kd.bos.entity.datamodel.IDataModel;

public class FormView implements IFormView {
    private final IDataModel model;
    private final Map<String, Object> controls = new HashMap<>();
    private final Set<String> lockedKeys = new LinkedHashSet<>();

    public FormView(IDataModel model) {
        this.model = model;
    }

    @SuppressWarnings("unchecked")
    public <T> T getControl(String key) {
        return (T) controls.get(key);
    }

    /** false locks the fields, true unlocks them. */
    public void setEnable(Boolean enable, String... keys) {
        for (String key : keys) {
            if (Boolean.TRUE.equals(enable)) {
                lockedKeys.remove(key);
            } else {
                lockedKeys.add(key);
            }
        }
    }

    // For tests (the host's part): adding controls, and the locked fields.
    public void addControl(String key, Object control) {
        controls.put(key, control);
    }

    public Set<String> getLockedKeys() {
        return lockedKeys;
    }
}
