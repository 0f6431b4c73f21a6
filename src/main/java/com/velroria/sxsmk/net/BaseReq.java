/*
 * Empty request body type that CommonApi uses for calls needing no specific fields.
 */
package com.velroria.sxsmk.net;

public class BaseReq  {
}
