/*
 * A source OLAP dimension together with the members the user chose from it. DataImportHandler
 * builds one measure per combination of one member from each dimension and records the dimension's
 * id, number, name and member entity in every mapping row.
 */
package kd.fi.psa.common.base.dto;

import java.io.Serializable;
import java.util.List;

public class DimensionDTO implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long id;

    private String number;

    private String name;

    /**
     * The entity that holds the dimension's members in the source system.
     */
    private String dimEntityName;

    private List<MemberDTO> memberList;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDimEntityName() {
        return dimEntityName;
    }

    public void setDimEntityName(String dimEntityName) {
        this.dimEntityName = dimEntityName;
    }

    public List<MemberDTO> getMemberList() {
        return memberList;
    }

    public void setMemberList(List<MemberDTO> memberList) {
        this.memberList = memberList;
    }
}
