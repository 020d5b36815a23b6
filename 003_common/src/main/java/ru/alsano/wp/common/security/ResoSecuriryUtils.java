package ru.alsano.wp.common.security;

import java.security.SecureRandom;

/**
 * Хэлпер для работы с паролями
 */
public class ResoSecuriryUtils {

    /**
     * Длина одноразового пароля
     */
    private static final int TEMP_PASSWORD_LENGTH = 6;

    private static final SecureRandom RANDOM = new SecureRandom();

    /**
     * Сгенерировать одноразовый пароль (код для СМС или письма)
     *
     * @return - случайный код из цифр, например "042817"
     */
    public static String generateTempPassword() {
        StringBuilder result = new StringBuilder();
        for (int i = 0; i < TEMP_PASSWORD_LENGTH; i++) {
            result.append(RANDOM.nextInt(10));
        }
        return result.toString();
    }
}
