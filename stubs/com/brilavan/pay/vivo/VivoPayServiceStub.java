/*
 * Implements PayVivoService by adding each report's name to the public list in call order and
 * dropping its property map.
 */
package com.brilavan.pay.vivo;

import com.brilavan.core.common.router.PayVivoService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Stand-in for the app's vivo pay module, which this project does not have: it sends nothing to
 * vivo, and only keeps the names of the reports that it is given, for the example and the tests.
 */
public class VivoPayServiceStub implements PayVivoService {
  public final List<String> reports = new ArrayList<>();

  @Override
  public void report(String name, HashMap<String, String> property) {
    reports.add(name);
  }
}
