/*
 * Orders enemies by ascending centerPosY, so sorting puts slimes higher on screen first and draws
 * them beneath lower ones.
 */
package com.mivalia.slimeslash;

import java.util.Comparator;

//位置によるソート(Comparator)
class EnemyComparator implements Comparator<Enemy> {
    @Override
    public int compare(Enemy e1, Enemy e2) {
        float y1 = e1.getCenterPosY();
        float y2 = e2.getCenterPosY();

        if (y1 > y2)
            return 1;
        if (y1 == y2)
            return 0;
        return -1;
    }
}
