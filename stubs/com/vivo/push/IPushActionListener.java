// Stand-in for the vivo push SDK (com.vivo.push.IPushActionListener), which no registry here
// serves. The app only keeps one in its push settings and never calls it.
package com.vivo.push;

public interface IPushActionListener {
}
