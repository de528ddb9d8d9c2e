/* Stand-in for AndEngine GLES1's IResolutionPolicy: the type the engine options take. */
package org.anddev.andengine.engine.options.resolutionpolicy;

public interface IResolutionPolicy {
}
