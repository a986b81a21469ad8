/* Stand-in for the kd.bos platform class of this name: only the members kd.fi.psa.common calls. */
package kd.bos.encrypt;

public interface Encrypter {
    String encrypt(String plain);

    String decrypt(String encrypted);
}
