/*
 * A single static slot, set by direct assignment; readers must allow for null.
 */
package com.brilavan.core.common.router;

/**
 * The services that other modules of the app hand in at start-up; null while a module is absent.
 */
public class ManagerService {
  public static PayVivoService payVivoService;
}
