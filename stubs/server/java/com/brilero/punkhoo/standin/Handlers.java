// Stand-in for the shop's API servers (not reachable here): one area's set of endpoints.
package com.brilero.punkhoo.standin;

/**
 * One area's endpoints. A class of this package whose name ends in "Handlers" and that
 * implements this interface (with a public no-argument constructor) is found and registered by
 * the server on its own, so each area adds its file without touching the core.
 */
public interface Handlers {

    /** Registers the area's routes with {@link StandInServer#on}. */
    void register(StandInServer server);
}
