// Stand-in for the host platform's EntryGrid: an entry's grid control and its selected rows.
package kd.bos.form.control;

public class EntryGrid {
    private int[] selectRows = new int[0];

    public int[] getSelectRows() {
        return selectRows;
    }

    // For tests (the host's part): the user selects rows.
    public void setSelectRows(int... selectRows) {
        this.selectRows = selectRows == null ? new int[0] : selectRows;
    }
}
