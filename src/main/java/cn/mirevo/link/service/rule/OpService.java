/*
 * Contract for a service started with a single no-argument call.
 */
package cn.mirevo.link.service.rule;

public interface OpService {

    void start();
}
