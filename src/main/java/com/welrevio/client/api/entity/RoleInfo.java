/*
 * A plain holder for a role's id and level, filled through setters; a new object has a null id and
 * level 0.
 */
package com.welrevio.client.api.entity;

/**
 * The game's role, passed with the data events. The Project hands its id and level to the data
 * monitors; logs show its toString().
 */
public class RoleInfo {
    private String roleId;
    /**
     * Stays 0 until setRoleLevel runs, and no range check is made.
     */
    private int roleLevel;

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public int getRoleLevel() {
        return roleLevel;
    }

    public void setRoleLevel(int roleLevel) {
        this.roleLevel = roleLevel;
    }
}
