/*
 * Marker interface that adds no members to RpcRequest.
 */
package com.daldatia.network;

public interface NetworkConfig extends RpcRequest {}
