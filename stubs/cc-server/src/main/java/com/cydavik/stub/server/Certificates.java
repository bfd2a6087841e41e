/*
 * Part of the stand-in for the management server (stubs/cc-server): makes the key pairs,
 * self-signed certificates and certificate requests the server would make, and reads and writes
 * them as PEM text.
 */
package com.cydavik.stub.server;

import java.io.IOException;
import java.io.StringReader;
import java.io.StringWriter;
import java.math.BigInteger;
import java.security.GeneralSecurityException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.cert.X509Certificate;
import java.util.Date;

import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.asn1.x500.X500NameBuilder;
import org.bouncycastle.asn1.x500.style.BCStyle;
import org.bouncycastle.cert.jcajce.JcaX509CertificateConverter;
import org.bouncycastle.cert.jcajce.JcaX509v3CertificateBuilder;
import org.bouncycastle.openssl.PEMParser;
import org.bouncycastle.openssl.jcajce.JcaPEMWriter;
import org.bouncycastle.operator.ContentSigner;
import org.bouncycastle.operator.OperatorCreationException;
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder;
import org.bouncycastle.pkcs.jcajce.JcaPKCS10CertificationRequestBuilder;

final class Certificates {

	private Certificates() {
	}

	/**
	 * @param bits the RSA key size
	 */
	static KeyPair keyPair(int bits) {
		try {
			KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
			generator.initialize(bits);
			return generator.generateKeyPair();
		} catch (GeneralSecurityException e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * @param subject an X.500 name such as "CN=host,O=Org,C=US"
	 */
	static X509Certificate selfSigned(String subject, KeyPair keys, int days) {
		try {
			X500Name name = new X500Name(subject);
			Date from = new Date();
			Date to = new Date(from.getTime() + days * 86_400_000L);
			JcaX509v3CertificateBuilder builder = new JcaX509v3CertificateBuilder(name,
					BigInteger.valueOf(System.nanoTime()), from, to, name, keys.getPublic());
			return new JcaX509CertificateConverter().getCertificate(builder.build(signer(keys)));
		} catch (GeneralSecurityException | OperatorCreationException e) {
			throw new IllegalArgumentException(e);
		}
	}

	/**
	 * @return the X.500 name of the fields in the order given, with their values; the fields whose
	 *         value is null or blank are left out
	 */
	static String subject(ASN1ObjectIdentifier[] fields, String... values) {
		X500NameBuilder name = new X500NameBuilder(BCStyle.INSTANCE);
		for (int i = 0; i < fields.length; i++) {
			if (values[i] != null && !values[i].trim().isEmpty()) {
				name.addRDN(fields[i], values[i].trim());
			}
		}
		return name.build().toString();
	}

	/**
	 * @return a PKCS#10 certificate request for the subject, as PEM text
	 */
	static String request(String subject, KeyPair keys) {
		try {
			return pem(new JcaPKCS10CertificationRequestBuilder(new X500Name(subject), keys.getPublic())
					.build(signer(keys)));
		} catch (OperatorCreationException e) {
			throw new IllegalArgumentException(e);
		}
	}

	private static ContentSigner signer(KeyPair keys) throws OperatorCreationException {
		return new JcaContentSignerBuilder("SHA256withRSA").build(keys.getPrivate());
	}

	/**
	 * @param object a certificate, key, key pair or request
	 */
	static String pem(Object object) {
		StringWriter text = new StringWriter();
		try (JcaPEMWriter writer = new JcaPEMWriter(text)) {
			writer.writeObject(object);
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		return text.toString();
	}

	/**
	 * @return the certificate the PEM text holds
	 * @throws IllegalArgumentException when the text holds no valid certificate
	 */
	static X509Certificate parseCertificate(String pem) {
		try (PEMParser parser = new PEMParser(new StringReader(pem))) {
			Object read = parser.readObject();
			if (!(read instanceof org.bouncycastle.cert.X509CertificateHolder)) {
				throw new IllegalArgumentException("Not a certificate.");
			}
			return new JcaX509CertificateConverter().getCertificate((org.bouncycastle.cert.X509CertificateHolder) read);
		} catch (IOException | GeneralSecurityException e) {
			throw new IllegalArgumentException("Not a valid certificate: " + e.getMessage());
		}
	}
}
