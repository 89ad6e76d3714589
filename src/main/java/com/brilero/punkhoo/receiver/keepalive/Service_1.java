/*
 * Declares one method that returns a name and can throw RemoteException.
 */
package com.brilero.punkhoo.receiver.keepalive;

import android.os.RemoteException;

interface Service_1 {
    public String getName()throws RemoteException;
}
