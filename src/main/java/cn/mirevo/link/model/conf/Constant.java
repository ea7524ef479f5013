/*
 * Declares an empty public class with no fields, constructors or methods.
 */
package cn.mirevo.link.model.conf;

public class Constant {
}
