/*
 * Has the same three fields as MydeviceRingBean, except that equipment_id has a getter here too;
 * type can still be set but, short of reflection, not read back.
 */
package com.sellelia.focusapp.home.model;

public class MydeviceToyBean {

    private String sn;
    private int type;
    private int equipment_id;

    public String getSn() {
        return sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getEquipment_id() {
        return equipment_id;
    }

    public void setEquipment_id(int equipment_id) {
        this.equipment_id = equipment_id;
    }
}
