/*
 * Marker interface that types mappers of failure data; it declares no methods.
 */
package games.snapshot.client;

public interface DataMapper<Data> {}
