// Stand-in for the Minecraft server's API, written from this project's callers.
package org.bukkit.util;

/**
 * Bukkit's Vector also offers distance, cross product, midpoint, rotation and more; this stub
 * keeps only the arithmetic shown.
 */
public class Vector implements Cloneable {
    protected double x;
    protected double y;
    protected double z;

    public Vector() {
    }

    public Vector(int x, int y, int z) {
        this((double) x, (double) y, (double) z);
    }

    public Vector(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public Vector add(Vector vec) {
        x += vec.x;
        y += vec.y;
        z += vec.z;
        return this;
    }

    public Vector subtract(Vector vec) {
        x -= vec.x;
        y -= vec.y;
        z -= vec.z;
        return this;
    }

    public Vector multiply(double m) {
        x *= m;
        y *= m;
        z *= m;
        return this;
    }

    public double length() { return Math.sqrt(lengthSquared()); }
    public double lengthSquared() { return x * x + y * y + z * z; }
    public double dot(Vector other) { return x * other.x + y * other.y + z * other.z; }

    public Vector normalize() {
        double length = length();
        x /= length;
        y /= length;
        z /= length;
        return this;
    }

    public double getX() { return x; }
    public double getY() { return y; }
    public double getZ() { return z; }
    public Vector setX(double x) { this.x = x; return this; }
    public Vector setY(double y) { this.y = y; return this; }
    public Vector setZ(double z) { this.z = z; return this; }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof Vector)) return false;
        Vector o = (Vector) obj;
        return Math.abs(x - o.x) < 1.0E-6 && Math.abs(y - o.y) < 1.0E-6 && Math.abs(z - o.z) < 1.0E-6
                && getClass().equals(obj.getClass());
    }

    @Override
    public int hashCode() {
        int hash = 7;
        hash = 79 * hash + Long.hashCode(Double.doubleToLongBits(x));
        hash = 79 * hash + Long.hashCode(Double.doubleToLongBits(y));
        hash = 79 * hash + Long.hashCode(Double.doubleToLongBits(z));
        return hash;
    }

    @Override
    public Vector clone() {
        try {
            return (Vector) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new Error(e);
        }
    }

    @Override
    public String toString() {
        return x + "," + y + "," + z;
    }
}
