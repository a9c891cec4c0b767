package com.belsaren.picku.free.utils;

/** One template in the home's template section. */
public class TemplateInfo {
}
