package com.dorrivik.mchat.been_;

import java.io.Serializable;

/**
 * What a scanned receive code stands for: who is paid, in which coin (1 = M, other = Y), and the
 * amount the payee fixed when making the code (0 when the payer chooses it).
 */
public class CodeContent implements Serializable {

    private String uid;
    private String name;
    private String img;
    private int coin;
    private double money;

    public String getUid() {
        return uid;
    }

    public String getName() {
        return name;
    }

    public String getImg() {
        return img;
    }

    public int getCoin() {
        return coin;
    }

    public double getMoney() {
        return money;
    }
}
