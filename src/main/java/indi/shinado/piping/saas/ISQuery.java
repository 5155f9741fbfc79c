package indi.shinado.piping.saas;

/**
 * A query on one object class of the SaaS backend. Filters return the query to keep using.
 */
public interface ISQuery {

    ISQuery equalTo(String key, Object value);

    void find(IFoundCallback callback);

    ISQuery greaterThan(String key, Object value);

    ISQuery lessThan(String key, Object value);

    ISQuery orderByDescending(String key);

    void setName(String name);
}
