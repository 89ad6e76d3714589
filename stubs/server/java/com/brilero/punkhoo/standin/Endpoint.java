// Stand-in for the shop's API servers (not reachable here): one route of the stand-in server.
package com.brilero.punkhoo.standin;

/** Serves one route: reads and writes the store from the call's parameters and token. */
@FunctionalInterface
public interface Endpoint {

    Answer serve(Call call) throws Exception;
}
