/* Stand-in for the kd.bos platform class of this name: only the members kd.fi.psa.common calls. */
package kd.bos.metadata.dao;

public enum MetaCategory {
    Entity
}
